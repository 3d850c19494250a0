/*
 * Declares an empty package-private class with no fields or methods.
 */
package android.support.graphics.drawable;

class AnimatedVectorPlaceholder
{

}
