/*
 * Holds the shareable state of an animated vector drawable. A copy constructor clones the source's
 * VectorDrawableCompat and its animators, and points each cloned animator at the target with the
 * same name in the new drawable. Both newDrawable overloads throw, so this state cannot build
 * drawables itself.
 */
package android.support.graphics.drawable;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.util.ArrayMap;

import java.util.ArrayList;

class AnimatedVectorDrawableState extends Drawable.ConstantState
{

    /**
     * When source is null, every field keeps its default value.
     */
    public AnimatedVectorDrawableState(Context context, AnimatedVectorDrawableState source, Drawable.Callback callback, Resources resources)
    {
        if(source != null) {
            changingConfigurations = source.changingConfigurations;
            if(source.drawable != null) {
                Drawable.ConstantState constantState = source.drawable.getConstantState();
                // Given resources, the copy is created against them; otherwise the no-argument
                // overload is used.
                if(resources != null)
                    drawable = (VectorDrawableCompat)constantState.newDrawable(resources);
                else
                    drawable = (VectorDrawableCompat)constantState.newDrawable();
                // mutate gives the copy its own state, so changes made while it animates do not
                // reach other drawables built from the same constant state. Caching is then
                // switched off for the copy.
                drawable = (VectorDrawableCompat)drawable.mutate();
                drawable.setCallback(callback);
                drawable.setBounds(source.drawable.getBounds());
                drawable.setAllowCaching(false);
            }
            if(source.animators != null) {
                int count = source.animators.size();
                animators = new ArrayList<>(count);
                targetNames = new ArrayMap<>(count);
                for(int i = 0; i < count; i++) {
                    Animator animator = source.animators.get(i);
                    Animator copy = animator.clone();
                    // The name is looked up by the source animator, but the new map is keyed by
                    // its clone, so both maps stay keyed by animators from their own state.
                    String targetName = source.targetNames.get(animator);
                    copy.setTarget(drawable.getTargetByName(targetName));
                    animators.add(copy);
                    targetNames.put(copy, targetName);
                }

            }
        }
    }

    @Override
    public int getChangingConfigurations()
    {
        return changingConfigurations;
    }

    @Override
    public Drawable newDrawable()
    {
        // Both overloads throw instead of returning a drawable.
        throw new IllegalStateException("No constant state support for SDK < 23.");
    }

    @Override
    public Drawable newDrawable(Resources resources)
    {
        throw new IllegalStateException("No constant state support for SDK < 23.");
    }

    int changingConfigurations;
    VectorDrawableCompat drawable;
    ArrayList<Animator> animators;
    ArrayMap<Animator, String> targetNames;
}
