/*
 * Converts network vote data into the sticker's Vote element, copying each option's name and count
 * into new option objects. createDefaultVote builds a two-option yes/no sample centered at (0.5,
 * 0.5) and runs it through the same conversion.
 */
package app.sticker.cache;

import com.dalrario.kwik.model.VoteInfo;
import com.dalrario.kwik.sticker.R;

import app.common.ui.ResourceUtils;
import sticker.model.Vote;

import java.util.ArrayList;
import java.util.List;

public final class VoteElementMapper {
  public static Vote toVoteElement(VoteInfo item) {
    Vote e = new Vote();
    e.question = item.question;
    e.startTime = item.startTime;
    e.endTime = item.endTime;
    e.centerX = item.centerX;
    e.centerY = item.centerY;
    e.myVote = item.myVote;
    // A null option list stays null rather than becoming an empty list.
    if (item.options == null) {
      e.options = null;
    } else {
      e.options = new ArrayList<>();
      for (VoteInfo.Option opt : item.options) {
        Vote.VoteOption eOpt = new Vote.VoteOption();
        eOpt.count = opt.count;
        eOpt.name = opt.name;
        e.options.add(eOpt);
      }
    }
    return e;
  }

  public static Vote createDefaultVote() {
    return toVoteElement(createSampleVote());
  }

  public static VoteInfo createSampleVote() {
    VoteInfo info = new VoteInfo();

    List<VoteInfo.Option> options = new ArrayList<>(2);
    VoteInfo.Option yes = new VoteInfo.Option();
    yes.name = ResourceUtils.getString3(R.string.yes);
    options.add(yes);
    VoteInfo.Option no = new VoteInfo.Option();
    no.name = ResourceUtils.getString3(R.string.no);
    options.add(no);
    info.options = options;

    info.centerX = 0.5f;
    info.centerY = 0.5f;
    return info;
  }
}
