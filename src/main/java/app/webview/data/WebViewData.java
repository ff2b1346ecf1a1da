/*
 * Plain holder of a web page's url, title and source strings.
 */
package app.webview.data;

public class WebViewData {
	public String url;
	public String title;
	public String source;
}
