// Stand-in for Compose UI's CompositionLocalConsumerModifierNode (renamed androidx.compose.e.p.h).
package androidx.compose.e.p

interface h : j
