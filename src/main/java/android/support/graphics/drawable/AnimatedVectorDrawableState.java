package android.support.graphics.drawable;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.util.ArrayMap;

import java.util.ArrayList;

/**
 * Copies another state: the vector drawable is rebuilt and every animator is cloned and pointed at
 * the copy's targets.
 */
class AnimatedVectorDrawableState extends Drawable.ConstantState
{

    public AnimatedVectorDrawableState(Context context, AnimatedVectorDrawableState animatedvectordrawablestate, Drawable.Callback callback, Resources resources)
    {
        int i;
        if(animatedvectordrawablestate != null) {
            changingConfigurations = animatedvectordrawablestate.changingConfigurations;
            if(animatedvectordrawablestate.drawable != null) {
                Drawable.ConstantState constantState = animatedvectordrawablestate.drawable.getConstantState();
                if(resources != null)
                    drawable = (VectorDrawableCompat)constantState.newDrawable(resources);
                else
                    drawable = (VectorDrawableCompat)constantState.newDrawable();
                // Mutating gives the copy its own state, so changes to it leave the source
                // drawable unchanged.
                drawable = (VectorDrawableCompat)drawable.mutate();
                drawable.setCallback(callback);
                drawable.setBounds(animatedvectordrawablestate.drawable.getBounds());
                // Bounds follow the source drawable; caching is turned off on the copy.
                drawable.setAllowCaching(false);
            }
            if(animatedvectordrawablestate.animators != null) {
                i = animatedvectordrawablestate.animators.size();
                animators = new ArrayList<>(i);
                targetNames = new ArrayMap<>(i);
                // Each clone is retargeted by name to the new drawable and stored under the clone
                // as key, so lookups use the copy's animators.
                for(int k = 0; k < i; k++) {
                    Animator animator = animatedvectordrawablestate.animators.get(k);
                    Animator animator1 = animator.clone();
                    String s = animatedvectordrawablestate.targetNames.get(animator);
                    animator1.setTarget(drawable.getTargetByName(s));
                    animators.add(animator1);
                    targetNames.put(animator1, s);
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
        // This state never creates drawables; both newDrawable overloads always throw.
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
