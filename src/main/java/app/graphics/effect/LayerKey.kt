package app.graphics.effect

import java.util.Arrays

/**
 * Two keys are equal only when both identity objects are the same references and the content
 * version, transform values and size all match.
 */
internal class LayerKey(
    private val areaIdentity: Any,
    private val layerIdentity: Any,
    private val contentVersion: Long,
    transform: FloatArray,
    private val size: Long,
) {
    /**
     * The array is copied so that later writes to the caller's array cannot change this key's
     * equality or hash.
     */
    private val transform = transform.copyOf()

    // Identities are compared by reference, the transform by content.
    fun matches(
        areaIdentity: Any,
        layerIdentity: Any,
        contentVersion: Long,
        transform: FloatArray,
        size: Long,
    ): Boolean =
        this.areaIdentity === areaIdentity &&
            this.layerIdentity === layerIdentity &&
            this.contentVersion == contentVersion &&
            this.transform.contentEquals(transform) &&
            this.size == size

    override fun equals(other: Any?): Boolean =
        other is LayerKey &&
            areaIdentity === other.areaIdentity &&
            layerIdentity === other.layerIdentity &&
            contentVersion == other.contentVersion &&
            transform.contentEquals(other.transform) &&
            size == other.size

    /**
     * Folds the same five fields as equals with the multiply-by-31 pattern, hashing the transform
     * by content so that equal arrays give equal hashes.
     */
    override fun hashCode(): Int {
        var result = areaIdentity.hashCode()
        result = 31 * result + layerIdentity.hashCode()
        result = 31 * result + contentVersion.hashCode()
        result = 31 * result + transform.contentHashCode()
        return 31 * result + size.hashCode()
    }
}
