/*
 * Lets one finger drag a view inside a screen-space rectangle and, on release, snaps the view to
 * the left or right edge. ACTION_DOWN records the pointer and start point and stops any running
 * snap animation. ACTION_MOVE for that pointer calls moveView, which writes clamped coordinates
 * into the shared AbsoluteLayout.LayoutParams once the touch slop is passed. ACTION_UP or
 * ACTION_CANCEL applies one last move, picks a side by comparing the view's left edge with the
 * left edge that would centre it, reports the result through DragCallback, and moves the view
 * there either directly or through a ValueAnimator driven by PositionUpdater. reset() then clears
 * the gesture state.
 */
package app.ui.drag;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsoluteLayout;

import androidx.core.view.MotionEventCompat;

import java.lang.ref.WeakReference;

public class DragTouchListener implements View.OnTouchListener {

	public interface DragCallback {
		void onSnap(int targetX, int targetY, int targetAlign, float align);
		void onDragTouch();
	}

	/**
	 * The live AbsoluteLayout position of view; every move and snap writes x or y here and then
	 * requests layout.
	 */
	public AbsoluteLayout.LayoutParams layoutParams;
	public View view;
	public Rect bounds;

	/**
	 * Screen y minus offsetY gives layoutParams.y, and adding offsetY back recovers the screen y
	 * used against bounds.
	 */
	public int offsetY;

	public float downRawX;

	public float downRawY;
	public boolean dragging;
	public Interpolator interpolator;

	public int marginLeft;
	public int marginRight;
	public int marginTop;
	public int marginBottom;

	/**
	 * Starts at 0 as a field default; reset() sets it to -1, so after a finished gesture MOVE
	 * events are ignored until the next ACTION_DOWN.
	 */
	public int pointerId;

	/**
	 * Scaled platform distance a finger must travel before moveView starts moving the view.
	 */
	public int touchSlop;

	public PositionUpdater updater;
	public ValueAnimator animator;

	/**
	 * bounds is the screen-space area the view may occupy, and the single margin value is applied
	 * to all four sides.
	 */
	public DragTouchListener(Context context, Rect bounds, View view, AbsoluteLayout.LayoutParams params, int offsetY, int margin) {
		super();
		this.bounds = bounds;
		this.view = view;
		this.layoutParams = params;
		this.offsetY = offsetY;

		interpolator = new DecelerateInterpolator();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		marginBottom = margin;
		marginLeft = margin;
		marginRight = margin;
		marginTop = margin;
	}


	@Override
	public boolean onTouch(View view, MotionEvent ev) {
		final int action = MotionEventCompat.getActionMasked(ev);
		// Notified on every event, including events that do not move the view.
		if (listener != null) {
			listener.onDragTouch();
		}
		switch (action) {

			case MotionEvent.ACTION_DOWN: {
				// A new drag stops the snap animation of the last one.
				if (animator != null) {
					animator.cancel();
				}
				pointerId = MotionEventCompat.getPointerId(ev, 0);
				downRawX = ev.getRawX();
				downRawY = ev.getRawY();
				break;
			}

			case MotionEvent.ACTION_MOVE: {
				if (pointerId < 0)
					break;
				final int pointerIndex = MotionEventCompat.getActionIndex(ev);
				final int fingerId = MotionEventCompat.getPointerId(ev, pointerIndex);
				if (fingerId == pointerId) {
					// Returns true, consuming the event, only once the view has actually moved;
					// until the touch slop is passed, the event falls through to false.
					if (moveView(view, ev)) {
						this.view.requestLayout();
						dragging = true;
						return true;
					}
				}
				break;
			}

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				if (pointerId >= 0 && dragging) {
					// The event is relabelled as a cancel before the final update; moveView reads
					// only the raw coordinates, so the last finger position is still applied.
					ev.setAction(MotionEvent.ACTION_CANCEL);
					moveView(view, ev);
					this.view.requestLayout();

					int width = bounds.width();
					int viewWidth = this.view.getWidth();
					// Left position that centres the view. For example, left 0, width 1080 and
					// view 200 give 440, so startX 300 snaps left.
					int x = bounds.left + (width - viewWidth) / 2;
					int startX = layoutParams.x;
					boolean leftSide = startX < x;
					int targetX;
					int targetAlign;
					if (leftSide) {
						targetX = bounds.left + marginLeft;
						targetAlign = Gravity.LEFT;
					} else {
						targetX = bounds.right - marginRight
								- this.view.getWidth();
						targetAlign = Gravity.RIGHT;
					}

					if (listener != null) {
						// fraction of the vertical travel range where the view ended up
						float align = 0;

						if (bounds.height() - this.view.getHeight() != 0)
						{
							// For example, top 100, height 1000 and view 200 give a range of 800.
							// A screen y of 500 then gives (500-100)/800 = 0.5.
							align = (layoutParams.y + offsetY - bounds.top) * 1.0f
									/ (bounds.height() - this.view.getHeight());
						}

						listener.onSnap(targetX, layoutParams.y, targetAlign,
								align);
					}
					// Short hops under 100 px jump straight to the edge, and longer ones animate
					// for 200 ms. For example, startX 300 and targetX 10 differ by 290, so that
					// release animates.
					if (Math.abs(targetX - startX) < 100) {
						layoutParams.x = targetX;
						this.view.requestLayout();
					} else {
						animator = ValueAnimator.ofInt(
								startX, targetX);
						animator.setInterpolator(interpolator);

						// A single updater is created lazily and reused, and each new animator
						// gets it added as an update listener.
						if (updater == null) {
							updater = new PositionUpdater();
							updater.bind(this);
						}

						animator.addUpdateListener(updater);
						animator.setDuration(200);
						animator.start();
					}
				}
				// Runs on every UP or CANCEL, dragged or not, so the next gesture needs a fresh
				// ACTION_DOWN.
				reset();
				break;
			}
		}
		return false;
	}

	/**
	 * Centres the view on the finger and clamps it inside bounds less the margins. For example,
	 * rawX 500 with a view width of 200 gives 400; with bounds 0 to 1080 and margin 10 the allowed
	 * range is 10 to 870, so x stays 400. Because min is applied after max, the right or bottom
	 * limit wins when the view plus its margins is larger than bounds. Nothing moves until either
	 * axis has travelled touchSlop from the down point, unless dragging is already set.
	 */
	private boolean moveView(View view, MotionEvent event) {
		float rawX = event.getRawX();
		float rawY = event.getRawY();

		float deltaX = rawX - downRawX;
		float deltaY = rawY - downRawY;

		if (dragging || Math.abs(deltaX) >= touchSlop
				|| Math.abs(deltaY) >= touchSlop) {
			final int originX = (int) rawX - this.view.getWidth() / 2;
			final int originY = (int) rawY - this.view.getHeight() / 2;

			final int newOriginX = Math.max(originX, bounds.left + marginLeft);
			final int newOriginY = Math.max(originY, bounds.top + marginTop);
			final int finalOriginX = Math.min(newOriginX, bounds.right
					- marginRight - this.view.getWidth());
			final int finalOriginY = Math.min(newOriginY, bounds.bottom
					- marginBottom - this.view.getHeight());

			layoutParams.x = finalOriginX;
			layoutParams.y = finalOriginY - offsetY;
			return true;
		}
		return false;
	}

	private void reset() {
		pointerId = -1;
		downRawX = -1;
		downRawY = -1;
		dragging = false;
	}

	/**
	 * Copies each animated x value into the owner's layoutParams; view here is the enclosing
	 * listener's view field.
	 */
	public class PositionUpdater implements ValueAnimator.AnimatorUpdateListener {

		public WeakReference<DragTouchListener> ref;

		public void bind(DragTouchListener owner) {
			this.ref = new WeakReference<DragTouchListener>(owner);
		}

		@Override
		public void onAnimationUpdate(ValueAnimator animator) {
			Integer value = (Integer) animator.getAnimatedValue();
			if (ref != null) {
				DragTouchListener owner = ref.get();
				if (owner != null) {
					owner.layoutParams.x = value;
					view.requestLayout();
				}
			}
		}
	}

	/**
	 * Optional. When it is null, the touch and snap notifications are skipped, but dragging and
	 * snapping still happen.
	 */
	public DragCallback listener;
	public void setListener(DragCallback listener){
		this.listener = listener;
	}



}
