/*
 * Empty package-private class that declares no members.
 */
package com.mivorio.dev523435.app591699;

final class PreferenceListeners {
}
