// Stand-in for Compose runtime's CompositionLocal (renamed androidx.compose.d.v): a key with a default value.
package androidx.compose.d

class v<T>(val defaultValue: () -> T)
