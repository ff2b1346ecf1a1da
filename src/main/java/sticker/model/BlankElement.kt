package sticker.model

/**
 * 不显示任何元素的空贴纸
 */
class BlankElement : Element()
