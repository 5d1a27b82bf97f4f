/*
 * Fluent wrapper over a view's property animator that holds the view only weakly. Each setter
 * looks up the view and, if it still exists, forwards to view.animate(); otherwise it does
 * nothing, and it returns this for chaining either way. Listener callbacks are adapted to a
 * view-based AnimatorListener. Below Jelly Bean, the user's listener is stored as a view tag and a
 * ListenerBridge relays the events. The bridge also runs one-shot start and end actions and
 * restores a saved layer type, using the fields it shares with this class.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;

public final class ViewAnimatorCompat {
    /**
     * Run at most once by the bridge, then cleared to null.
     */
    Runnable endAction = null;
    Runnable startAction = null;
    /**
     * -1 means no layer type is saved; the bridge restores any other value when the animation
     * ends.
     */
    int layerType = -1;
    /**
     * Weak, so the wrapper does not keep a discarded view alive. Once the view is collected, every
     * call does nothing.
     */
    private WeakReference<View> viewRef;

    ViewAnimatorCompat(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    public ViewAnimatorCompat setDuration(long value) {
        View view = this.viewRef.get();
        if(view != null) {
            view.animate().setDuration(value);
        }

        return this;
    }

    public ViewAnimatorCompat setTranslationY(float value) {
        View view = this.viewRef.get();
        if(view != null) {
            view.animate().translationY(value);
        }

        return this;
    }

    public void start() {
        View view = this.viewRef.get();
        if(view != null) {
            view.animate().start();
        }

    }

    public ViewAnimatorCompat setAlpha(float value) {
        View view = this.viewRef.get();
        if(view != null) {
            view.animate().alpha(value);
        }

        return this;
    }

    /**
     * Returns 0 once the view is gone.
     */
    public long getDuration() {
        View view = this.viewRef.get();
        return view != null? view.animate().getDuration():0L;
    }

    public ViewAnimatorCompat setInterpolator(Interpolator value) {
        View view = this.viewRef.get();
        if(view != null) {
            view.animate().setInterpolator(value);
        }

        return this;
    }

    public ViewAnimatorCompat setStartDelay(long value) {
        View view = this.viewRef.get();
        if(view != null) {
            view.animate().setStartDelay(value);
        }

        return this;
    }

    public void cancel() {
        View view = this.viewRef.get();
        if(view != null) {
            view.animate().cancel();
        }

    }

    /**
     * Each call replaces the listener on the view's animator. On Jelly Bean and later, null
     * removes the listener.
     */
    public ViewAnimatorCompat setListener(AnimatorListener listener) {
        View view = this.viewRef.get();
        if(view != null) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.setListenerInternal(view, listener);
            } else {
                // Older platforms: keep the listener as a view tag and route callbacks through the bridge
                view.setTag(2113929216, listener);
                this.setListenerInternal(view, new ViewAnimatorCompat.ListenerBridge(this));
            }
        }

        return this;
    }

    /**
     * Converts Animator callbacks into view-based ones for start, end and cancel. Repeat events
     * are not forwarded.
     */
    private void setListenerInternal(final View view, final AnimatorListener listener) {
        if(listener != null) {
            view.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator a) {
                    listener.onAnimationStart(view);
                }

                @Override
                public void onAnimationEnd(Animator a) {
                    listener.onAnimationEnd(view);
                }

                @Override
                public void onAnimationCancel(Animator a) {
                    listener.onAnimationCancel(view);
                }
            });
        } else {
            view.animate().setListener(null);
        }

    }

    /**
     * Takes effect only on KitKat and later; below that the call does nothing. A null listener
     * removes any existing one.
     */
    public ViewAnimatorCompat setUpdateListener(final AnimationUpdateCallback listener) {
        final View view = this.viewRef.get();
        if(view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ValueAnimator.AnimatorUpdateListener wrapped = null;
            if(listener != null) {
                wrapped = new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        listener.onUpdate(view);
                    }
                };
            }

            view.animate().setUpdateListener(wrapped);
        }

        return this;
    }

    static class ListenerBridge implements AnimatorListener {
        /**
         * Reset at each start. On older platforms it stops the end work from running twice in one
         * run.
         */
        boolean ended;
        ViewAnimatorCompat owner;

        ListenerBridge(ViewAnimatorCompat owner) {
            this.owner = owner;
        }

        public void onAnimationStart(View view) {
            this.ended = false;
            // While a layer type is saved, the view uses a hardware layer for the run; the end
            // callback restores the saved type.
            if(this.owner.layerType > -1) {
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }

            // The field is cleared before the action runs, so a new start action set by the action
            // itself is kept for the next run.
            if(this.owner.startAction != null) {
                Runnable startAction = this.owner.startAction;
                this.owner.startAction = null;
                startAction.run();
            }

            // The listener is looked up from the tag at callback time, so replacing the tag
            // changes which listener hears later events.
            Object listenerObj = view.getTag(2113929216);
            AnimatorListener listener = null;
            if(listenerObj instanceof AnimatorListener) {
                listener = (AnimatorListener)listenerObj;
            }

            if(listener != null) {
                listener.onAnimationStart(view);
            }

        }

        public void onAnimationEnd(View view) {
            // Puts back the layer type saved before the run and marks it as no longer saved.
            if(this.owner.layerType > -1) {
                view.setLayerType(this.owner.layerType, null);
                this.owner.layerType = -1;
            }

            // On platforms below Jelly Bean this passes only while ended is false, so a second end
            // callback in the same run is ignored.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN || !this.ended) {
                if(this.owner.endAction != null) {
                    Runnable endAction = this.owner.endAction;
                    this.owner.endAction = null;
                    endAction.run();
                }

                Object listenerObj = view.getTag(2113929216);
                AnimatorListener listener = null;
                if(listenerObj instanceof AnimatorListener) {
                    listener = (AnimatorListener)listenerObj;
                }

                if(listener != null) {
                    listener.onAnimationEnd(view);
                }

                this.ended = true;
            }

        }

        /**
         * Only relays the cancel to the tagged listener. Layer restore and the end action wait for
         * the end callback.
         */
        public void onAnimationCancel(View view) {
            Object listenerObj = view.getTag(2113929216);
            AnimatorListener listener = null;
            if(listenerObj instanceof AnimatorListener) {
                listener = (AnimatorListener)listenerObj;
            }

            if(listener != null) {
                listener.onAnimationCancel(view);
            }

        }
    }
}
