/*
 * Drives smooth PDFView scrolling and zooming with a single ValueAnimator that runs for 400 ms
 * with deceleration. Each animate call cancels whatever is running and then feeds every animated
 * value to PDFView. The x and y moves keep the other offset at its current value, and zoom scales
 * about the view centre. Only the zoom path reloads pages, once its animation ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.animation.DecelerateInterpolator;

import com.joanzapata.pdfview.PDFView;

/**
 * 通过属性动画，为PDFview控制平滑滚动，及平滑缩放
 * 分别从x轴偏移量、y轴偏移量、缩放3方面。
 */
public class ScrollAnimator {
	/**
	 * The one current animator; starting a new animation replaces it, so only one of x, y or zoom
	 * runs at a time.
	 */
	private ValueAnimator animator;
	private PDFView pdfView;

	public ScrollAnimator(PDFView pdfView) {
		this.pdfView = pdfView;
	}

	// 从x轴实现平滑滚动
	public void animateXOffset(float from, float to) {
		// Cancelling first stops two animators from moving the view in the same frame.
		if (animator != null)
			animator.cancel();
		animator = ValueAnimator.ofFloat(from, to);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.addUpdateListener(new XOffsetListener());
		animator.setDuration(400);
		animator.start();
	}

	// 从y轴实现平滑滚动
	public void animateYOffset(float from, float to) {
		if (animator != null)
			animator.cancel();
		animator = ValueAnimator.ofFloat(from, to);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.addUpdateListener(new YOffsetListener());
		animator.setDuration(400);
		animator.start();
	}

	// 实现平滑缩放
	public void animateZoom(float from, float to) {
		if (animator != null)
			animator.cancel();
		animator = ValueAnimator.ofFloat(from, to);
		animator.setInterpolator(new DecelerateInterpolator());
		ZoomAnimationListener listener = new ZoomAnimationListener();
		animator.addUpdateListener(listener);
		// Registered as a listener as well, so pdfView.loadPages() is called when the zoom ends.
		animator.addListener(listener);
		animator.setDuration(400);
		animator.start();
	}

	// 结束动画
	public void stopAnimation() {
		// Once the field is null, the next animate call skips its cancel step.
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
	}

	// 内部类，负责x轴动画监听
	public class XOffsetListener implements ValueAnimator.AnimatorUpdateListener {

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			float xOff = (Float) animation.getAnimatedValue();
			// The y offset is read again on each frame, so it follows other changes made during
			// the x animation.
			pdfView.moveTo(xOff, pdfView.getCurrentYOffset());
		}

	}

	// 内部类，负责y轴动画监听
	public class YOffsetListener implements ValueAnimator.AnimatorUpdateListener {

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			float yOff = (Float) animation.getAnimatedValue();
			pdfView.moveTo(pdfView.getCurrentXOffset(), yOff);
		}

	}

	public class ZoomAnimationListener implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

		@Override
		public void onAnimationStart(Animator animation) { /* Ignore */ }

		@Override
		public void onAnimationRepeat(Animator animation) { /* Ignore */ }

		@Override
		public void onAnimationCancel(Animator animation) { /* Ignore */ }

		@Override
		public void onAnimationEnd(Animator animation) {
			// Android also calls onAnimationEnd after cancel, so a zoom cut short by a new
			// animation or by stopAnimation still reloads pages.
			pdfView.loadPages();
		}

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			float scale = (Float) animation.getAnimatedValue();
			// The pivot is the view centre by integer division; for example, a 1081 px wide view
			// gives x = 540.
			pdfView.zoomCenteredTo(scale, new PointF(pdfView.getWidth() / 2, pdfView.getHeight() / 2));
		}

	}

}
