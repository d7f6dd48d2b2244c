/*
 * Base overlay for the player, built as a FrameLayout: a subclass creates its views in initViews,
 * and this base wires the buttons and routes clicks to one OverlayListener. A button bound with
 * bindButton carries an action string in its tag, and onClick passes that tag to
 * listener.onAction. The primary and secondary buttons instead call the listener's button
 * callbacks through PrimaryClickListener and SecondaryClickListener. Those listeners read the
 * shared listener field at click time, so setListener may be called after construction.
 */
package jp.obnotia.vamp.player.overlay;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;

import jp.obnotia.vamp.ViewHelper;
import jp.obnotia.vamp.log.ErrorLogger;
import jp.obnotia.vamp.player.VAMPPlayerError;

/**
 * オーバレイビューの基底実装
 */
public abstract class OverlayView extends FrameLayout implements View.OnClickListener {

	/**
	 * 数値を表示するための {@link TextView}
	 */
	protected TextView messageView;

	/**
	 * 主ボタンを表示するための {@link ImageView}
	 */
	protected ImageView primaryButton;

	/**
	 * 従ボタンを表示するための {@link ImageView}
	 */
	protected ImageView secondaryButton;

	/**
	 * オーバレイのリスナ
	 */
	OverlayListener listener;

	/**
	 * コンストラクタ
	 * @param context {@link Context}
	 */
	public OverlayView(@NonNull final Context context) {
		// initViews runs from here, before any subclass field initializers, so it must assign
		// primaryButton and secondaryButton itself. Listeners are attached only to the buttons it
		// left non-null, and they replace any click listener initViews set on them.
		super(context);
		initViews(context);
		if (primaryButton != null) {
			primaryButton.setOnClickListener(new PrimaryClickListener(this));
		}
		if (secondaryButton != null) {
			secondaryButton.setOnClickListener(new SecondaryClickListener(this));
		}
	}

	/**
	 * 右下に配置するラベルを追加する。
	 * @param defaultText 最初に設定するラベルの文字。
	 * @param parent      ラベルを追加する親ビュー。
	 */
	protected final TextView addLabel(final int x, final String defaultText, final ViewGroup parent,
	                                  final int y, final int width, final int height) {
		final Resources r = getResources();
		final DisplayMetrics metrics = r.getDisplayMetrics();
		final float dpp = metrics.density;

		final TextView label = new TextView(getContext());
		label.setText(defaultText);
		label.setTextColor(Color.WHITE);

		// Scale compares the shorter screen side with a 480 px base. For a 1080 px side, scale is
		// 2.25, so the text is 33.75 px, the minimum width 225 px and the corner radius 16.875. At
		// 200 px or less, scale stays 1 and the text is 12 sp.
		float scale;
		final float sw = Math.min(metrics.widthPixels, metrics.heightPixels);
		if (sw > 200) {
			scale = sw / 480;
			label.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * scale);
		} else {
			scale = 1.0f;
			label.setTextSize(12);
		}

		// Padding uses density only, not scale: at density 3, pad is 15, giving 30 px left and
		// right and 15 px top and bottom.
		final int pad = (int) Math.floor(5 * dpp);
		label.setPadding(pad << 1, pad, pad << 1, pad);
		label.setGravity(Gravity.CENTER);
		label.setMinWidth((int) (100 * scale));

		final GradientDrawable bg = new GradientDrawable();
		bg.setShape(GradientDrawable.RECTANGLE);
		bg.setColor(Color.argb(0x80, 0, 0, 0));
		bg.setStroke(1, Color.WHITE);
		bg.setCornerRadius(7.5f * scale);
		ViewHelper.setBackground(label, bg);

		final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);
		// The margin uses both density and scale: density 3 with scale 2.25 gives floor(33.75) =
		// 33 px on each side.
		lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		final int mar = (int) Math.floor(5 * dpp * scale);
		lp.setMargins(mar, mar, mar, mar);
		parent.addView(label, lp);
		return label;
	}

	/**
	 * クリックされた View に設定されたアクション名をリスナに対して通知する。
	 * @param action アクション名
	 */
	protected final void dispatchAction(final String action) {
		if (listener != null) {
			listener.onAction(action);
		}
	}

	/**
	 * View およびそのレイアウトの初期化を行う。
	 */
	protected abstract void initViews(@NonNull final Context context);

	/**
	 * ボタンにアクション名を設定し、クリックリスナをバインドする。
	 *
	 * @param button イメージボタン。
	 * @param action アクション名。
	 */
	protected final void bindButton(final View button, final String action, final boolean otherwiseConsume) {
		// The tag holds the action that onClick later hands to dispatchAction. With
		// otherwiseConsume set, long presses are reported as handled.
		button.setTag(action);
		button.setOnClickListener(this);
		if (otherwiseConsume) {
			button.setOnLongClickListener(new ConsumeLongClickListener());
		}
	}

	/**
	 * Shows the asset at path in imageView. On any exception, such as a missing asset, the error
	 * is logged and the image is left as it was. If the data cannot be decoded, decodeStream
	 * yields null and the image is cleared.
	 */
	protected final void loadImage(final ImageView imageView, final String path) {
		final Context context = getContext();
		try (final InputStream stream = context.getResources().getAssets().open(path)) {
			final Bitmap bitmap = BitmapFactory.decodeStream(stream);
			imageView.setImageBitmap(bitmap);
		} catch (Exception e) {
			ErrorLogger.log(VAMPPlayerError.UNSPECIFIED.toString(), e);
		}
	}

	/**
	 * オーバレイ表示
	 */
	public abstract void show();

	/**
	 * オーバレイの状態更新
	 */
	public abstract void refresh();

	/**
	 * オーバレイの状態をリセット
	 */
	public void reset() {}

	/**
	 * リスナを設定する。
	 * @param listener リスナ
	 */
	public final void setListener(final OverlayListener listener) {
		this.listener = listener;
	}

	/**
	 * ラベルのテキストを変更する。
	 * @param count 表示する数値。
	 */
	public final void setCount(final int count) {
		if (messageView != null) {
			messageView.setText(Integer.toString(count));
		}
	}

	/**
	 * 主ボタンを表示し、従ボタンを隠す。
	 * @see OverlayView#showSecondary()
	 */
	public final void showPrimary() {
		// INVISIBLE rather than GONE keeps the hidden button's space in the layout, so switching
		// buttons does not move other views.
		if (primaryButton != null) {
			primaryButton.setVisibility(VISIBLE);
		}
		if (secondaryButton != null) {
			secondaryButton.setVisibility(INVISIBLE);
		}
	}

	/**
	 * 従ボタンを表示し、主ボタンを隠す。
	 * @see OverlayView#showPrimary()
	 */
	public final void showSecondary() {
		if (primaryButton != null) {
			primaryButton.setVisibility(INVISIBLE);
		}
		if (secondaryButton != null) {
			secondaryButton.setVisibility(VISIBLE);
		}
	}

	/**
	 * オーバレイ表示中の操作を処理
	 * @param action 操作を表す文字列
	 */
	public abstract void onAction(final String action);

	@Override
	public void onClick(final View view) {
		// Views with no tag or a non-String tag are ignored. Buttons bound with bindButton carry
		// their action as a String.
		if (view != null) {
			final Object tag = view.getTag();
			if (tag != null && tag instanceof String) {
				dispatchAction((String) tag);
			}
		}
	}

	/**
	 * Gives view a square wh by wh size at gravity, with equal padding and margin on every side,
	 * full opacity and a transparent background. It replaces any layout params set earlier.
	 */
	protected static void applyLayout(
	    View view, int gravity, int wh, int padding, int margin) {
		view.setAlpha(1.0f);
		view.setBackgroundColor(Color.TRANSPARENT);
		view.setPadding(padding, padding, padding, padding);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(wh, wh);
		lp.gravity = gravity;
		lp.setMargins(margin, margin, margin, margin);
		view.setLayoutParams(lp);
	}

}
