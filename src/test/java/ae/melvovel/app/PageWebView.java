package ae.melvovel.app;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Keeps every URL and script that the app loads into its WebView, in order, and takes the size its
 * parent gives it, as a device's WebView does (Robolectric's has no renderer and stays 0x0).
 */
@Implements(WebView.class)
public class PageWebView extends ShadowWebView {
	public static final List<String> loaded = new ArrayList<String>();

	@Implementation
	@Override
	protected void loadUrl(String url) {
		synchronized (loaded) {
			loaded.add(url);
		}
		super.loadUrl(url);
	}

	@RealObject
	private WebView real;

	@Implementation
	protected void onMeasure(int width, int height) {
		reflector(ViewReflector.class, real).setMeasuredDimension(View.MeasureSpec.getSize(width), View.MeasureSpec.getSize(height));
	}

	@Implementation
	protected boolean setFrame(int left, int top, int right, int bottom) {
		return reflector(ViewReflector.class, real).setFrame(left, top, right, bottom);
	}

	@ForType(View.class)
	interface ViewReflector {
		@Direct
		boolean setFrame(int left, int top, int right, int bottom);

		@Direct
		void setMeasuredDimension(int width, int height);
	}
}
