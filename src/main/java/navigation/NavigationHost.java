/*
 * Getter-only interface that the hosting activity implements; the bar takes whatever these return,
 * with a dark and a light text colour on offer and a flag that hides the back button.
 */
package navigation;

/**
 * The activity that hosts a NavigationBarFragment: it supplies the bar's title, icon, font, size
 * and colours.
 */
public interface NavigationHost {

    String getHeaderTitle();

    float getTitleSize();

    String getIconUrl();

    /**
     * A font of the assets fonts folder, or null.
     */
    String getFontPath();

    int getBackgroundColor();

    int getDarkTextColor();

    int getLightTextColor();

    boolean isBackButtonHidden();
}
