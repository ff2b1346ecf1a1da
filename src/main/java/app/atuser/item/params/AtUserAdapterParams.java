/*
 * Bundles the inputs for AtUserAdapter; its constructor reads only users and selectedIndices, and
 * both start as empty lists.
 */
package app.atuser.item.params;

import com.dalrario.kwik.model.AtUserInfo;

import app.page.ThemedPageActivity;

import java.util.ArrayList;
import java.util.List;

public class AtUserAdapterParams {
  public List<AtUserInfo> users = new ArrayList<>();
  public List<Integer> selectedIndices = new ArrayList<>();
  public int layoutType;
  public ThemedPageActivity listConfig;
}
