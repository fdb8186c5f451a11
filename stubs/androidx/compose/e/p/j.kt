// Stand-in for Compose UI's DelegatableNode (renamed androidx.compose.e.p.j).
package androidx.compose.e.p

interface j
