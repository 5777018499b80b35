/*
 * Lets a list dialog read any item's title and label without knowing its type.
 */
package app.ui;

/**
 * An item that a ClerkDialog lists: its title, and a short label shown beside it.
 */
public interface TitledItem {
    String getLabel();

    String getTitle();
}
