// Stand-in for Compose UI's LayoutDirection (renamed androidx.compose.e.z.s).
package androidx.compose.e.z

enum class s { Ltr, Rtl }
