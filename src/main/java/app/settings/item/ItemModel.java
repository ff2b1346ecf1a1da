package app.settings.item;

/**
 * Empty model type for AvatarItemPresenter; it carries no data.
 */
public class ItemModel {
}
