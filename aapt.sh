#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars/{compile,test}/:
# classes.jar (and libs/*.jar) into target/classes, or target/test-classes for test scope;
# then compiles src/main/res plus each compile-scope AAR's res/ with Debian's aapt into
# target/resources.ap_ (read by Robolectric) and R.java for the app and each AAR package with resources.
set -euo pipefail
cd "$(dirname "$0")/target"
unz() { mkdir -p "$2"; if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }
res=() pkgs=()
for aar in aars/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  dir=aar/$(basename "$aar" .aar)
  rm -rf "$dir" && unz "$PWD/$aar" "$dir"
  out=classes; [ "$scope" = test ] && out=test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unz "$PWD/$jar" "$out"
  done
  if [ "$scope" != test ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -A ../src/main/assets \
  -J generated-sources/r -F resources.ap_
