package app.graphics.effect

import androidx.compose.e.h.g

/**
 * A source a content node draws over, with the order it is drawn in.
 */
internal class SourceItem(
    val key: SourceFilter,
    val source: ContentSource,
    val order: Int,
)

/**
 * Orders sources by their order, lowest first.
 */
internal class SourceComparator : Comparator<SourceItem> {
    /**
     * Equal orders compare as equal.
     */
    override fun compare(first: SourceItem, second: SourceItem): Int = first.order.compareTo(second.order)
}

/**
 * CachedPairs.matches compares keys and sources by identity, so an equal but distinct SourceFilter
 * counts as a change. It checks area and transform against the key's current values.
 */
internal class SourcePair(
    val key: SourceFilter,
    val source: ContentSource,
    val area: g,
    val order: Int,
    val transform: FloatArray,
)

/**
 * The pairs built for a set of targets, with the keys of the layers they were built over.
 */
internal class CachedPairs(
    val pairs: List<SourcePair>,
    val layerKeys: List<LayerKey>,
) {
    /**
     * True while the targets and the layers' content are those the pairs were built from.
     */
    fun matches(targets: List<SourceItem>, layers: List<SurfaceBinding>): Boolean =
        targets.size == pairs.size &&
            targets.zip(pairs).all { (target, pair) ->
                target.key === pair.key && target.source === pair.source && target.order == pair.order &&
                    target.key.area() == pair.area && target.key.transform().contentEquals(pair.transform)
            } &&
            layers.map { it.host.getKey() } == layerKeys
}
