package app.graphics.effect

import androidx.compose.ui.geometry.Rect

class StyledRenderNode<in Style>(
    target: EffectLayer,
    provider: RendererFactory<Style>,
    style: Style,
    bounds: Rect,
    graphicsLayerList: List<EffectLayer>,
    canClip: Boolean,
) {
    /**
     * Built from the target, bound to a fresh painter from the provider.
     */
    private val renderer: StyledRenderer<Style>
    private val rootNode: EffectLayer

    init {
        renderer =
            StyledRenderer(
                target = target,
                painter = provider.createRenderer(),
                style = style,
                bounds = bounds,
                layerList = graphicsLayerList,
                canClip = canClip,
            )

        rootNode = EffectLayer(target.owner, renderer)
        // The root takes the target's parent so it sits where the target was in the hierarchy.
        rootNode.parentLayer = target.parentLayer
    }

    val root: EffectLayer
        get() = rootNode

    fun update(
        style: Style,
        bounds: Rect,
        graphicsLayerList: List<EffectLayer>,
    ) {
        // Invalidates only when the renderer reports a change, avoiding redundant redraws.
        if (renderer.update(style, bounds, graphicsLayerList)) {
            rootNode.invalidate()
        }
    }

    fun clear() {
        // Detach the context before disposing so the root never draws with a disposed renderer.
        rootNode.renderContext = null
        renderer.dispose()
    }
}
