package app.core.im;

import g.n.g.a.a.a.a;
import g.n.g.a.a.a.e_2;

public interface DataCallback {
  void onData(a payload, e_2 response);

  void onIds(String[] ids);
}
