/*
 * Builds the text sticker edit panel by registering one child presenter for each view id of its
 * layout.
 */
package app.sticker.panel

import com.dalrario.kwik.sticker.R

/**
 * 文字贴纸编辑面板：为各个子 View 绑定对应的 Presenter。
 */
class TextPanelBindings : BasePresenter() {

    /**
     * Children are registered once, at construction, in this order, with one presenter per view
     * id.
     */
    init {
        addChild(R.id.done_view, DonePresenter())
        addChild(R.id.input_normal, TextEditPanel())
        addChild(R.id.input_circle, InputPresenter())
        addChild(R.id.operate_panel, OperatePanel())
        addChild(R.id.color_view, ColorPresenter())
        addChild(R.id.effect_view, TextEffectPresenter())
        addChild(R.id.font_view, FontPresenter())
        addChild(R.id.align_view, AlignPresenter())
        addChild(R.id.recycler_panel, RecyclerPanel())
        addChild(R.id.root_layout, RootLayoutPanel())
        addChild(R.id.bottom_layout, BottomPresenter())
    }

}
