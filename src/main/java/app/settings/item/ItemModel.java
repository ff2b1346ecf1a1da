package app.settings.item;

/**
 * Empty model type for AboutArrowPresenter; it carries no data.
 */
public class ItemModel {
}
