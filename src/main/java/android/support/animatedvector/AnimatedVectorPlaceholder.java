package android.support.animatedvector;

/**
 * Declares no members, so it holds no state and no behaviour.
 */
class AnimatedVectorPlaceholder
{

}
