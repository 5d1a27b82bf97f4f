/*
 * Contract for how a card draws its background, corners and elevation. Every method is given the
 * CardViewHolder it acts on, so one implementation object can serve many cards. Each setter has a
 * getter for the same property.
 */
package unnamed;

import android.content.res.ColorStateList;

/**
 * How a card draws its background, elevation and corners; CardViewElevationImpl uses the
 * platform's elevation, RoundRectDelegate draws the shadow itself.
 */
interface CardViewBehavior {
    void initialize();

    void setBackgroundColor(CardViewHolder card, ColorStateList color);

    ColorStateList getBackgroundColor(CardViewHolder card);

    void setRadius(CardViewHolder card, float radius);

    float getRadius(CardViewHolder card);

    void setElevation(CardViewHolder card, float elevation);

    float getElevation(CardViewHolder card);

    void setMaxElevation(CardViewHolder card, float maxElevation);

    float getMaxElevation(CardViewHolder card);

    float getMinWidth(CardViewHolder card);

    float getMinHeight(CardViewHolder card);

    void onPaddingModeChanged(CardViewHolder card);

    void onDrawOptionChanged(CardViewHolder card);
}
