package app.core.im;

import d.b.a;

public interface TextCallback {
  void onText(@a String text, int start, int end);
}
