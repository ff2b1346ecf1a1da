/*
 * Lists the text animation effects in a fixed order and binds each one to a cell showing its icon,
 * a rounded dark background and a highlight border while selected. The constructor gives
 * EFFECT_TYPES to the base adapter, and each view holder carries a single EffectViewHolder
 * presenter. onBind reads host.selectedIndex to decide the highlight. A tap only reports the cell
 * position to listener when one is set, so the highlight changes only after the host's index
 * changes and the cell is bound again.
 */
package com.dalrario.kwik.sticker.text.edit.presenter.animation;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import app.core.main.ui.list.recycler.adapter.PublishShareAdapter;
import app.core.main.ui.list.recycler.adapter.PublishShareItem;
import app.core.main.ui.list.recycler.adapter.PublishShareViewHolder;
import app.core.main.design.drawable.background.RoundedBackgrounds;
import app.core.main.sticker.StickerResources;
import app.core.main.sticker.text.edit.panel.animation.EffectSelectListener;
import app.core.main.sticker.text.edit.panel.animation.TextAnimationHost;
import app.core.resource.ResourceUtils;
import app.core.util.DimenUtils;
import app.core.util.FileUtils;
import b.h.b0.a.a.b_2;
import b.h.b0.a.a.d_2;
import b.h.b0.e.q_2;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.request.ImageRequest;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.sticker.R;

import java.util.ArrayList;
import java.util.List;

import org.wysaid.nativePort.CGESubTitleEffect.EffectType;

public class TextAnimationAdapter extends PublishShareAdapter<EffectType> {
  /**
   * Positions in this list are what the listener receives and what host.selectedIndex is compared
   * with. NONE must stay first because onBind shows the disabled icon for position 0 instead of
   * resolving an image URL.
   */
  public static final List<EffectType> EFFECT_TYPES = new ArrayList<EffectType>() {{
    add(EffectType.NONE);
    add(EffectType.ROLLING);
    add(EffectType.JUMP);
    add(EffectType.HYPER_COLOR);
    add(EffectType.ENLARGE_WITH_ROTATE);
    add(EffectType.GLOWING);
    add(EffectType.SWING);
    add(EffectType.NEON_FLASH);
    add(EffectType.FLY_IN);
	add(EffectType.ENLARGE_IN_TURN);
    add(EffectType.FLASH);
    add(EffectType.TWINKLE);
    add(EffectType.FLIP);
    add(EffectType.SHADOW);
    add(EffectType.FALL);
	add(EffectType.BORDER_CHASE);
  }};
  /**
   * Pixel sizes converted from dp, used both for the selection border drawable and for the
   * background rounding.
   */
  public static final int BORDER_WIDTH = DimenUtils.dp(3f);
  public static final int CORNER_RADIUS = DimenUtils.dp(4f);
  public final TextAnimationHost host;
  public EffectSelectListener listener;

  public TextAnimationAdapter(TextAnimationHost host) {
	this.host = host;
	setItems(EFFECT_TYPES);
  }

  @Override
  public View onCreateView(ViewGroup parent, int viewType) {
    // Every cell inflates the same layout, whatever viewType is.
    return FileUtils.inflate(parent, R.layout.text_effect_item);
  }

  @Override
  public PublishShareViewHolder<EffectType> createViewHolder(int viewType) {
    PublishShareViewHolder<EffectType> holder = new PublishShareViewHolder<>();
    // Key 0 registers the only presenter, so all cells bind through EffectViewHolder.
    holder.addPresenter(0, new EffectViewHolder());
    return holder;
  }

  public class EffectViewHolder extends PublishShareViewHolder {
    public KwaiImageView iconView;
    public KwaiImageView backgroundView;
    public View selectedView;

    @Override
    public void onFindViews() {
      backgroundView = (KwaiImageView) findView(R.id.effect_bg);
      iconView = (KwaiImageView) findView(R.id.effect_icon);
      selectedView = findView(R.id.effect_selected_foreground);
    }

	@Override
	public void onBind(Object source, Object item) {
		EffectType effectType = (EffectType) source;
		PublishShareItem.Info i = (PublishShareItem.Info) item;
		if (!backgroundSet) {
			selectedView.setBackground(RoundedBackgrounds
					.create(R.color.c_e6d827, BORDER_WIDTH, CORNER_RADIUS));
		}

		d_2 controllerBuilder = b_2.b();
		controllerBuilder.m = iconView.getController();

		b.h.b0.f.a hierarchy = iconView.getHierarchy();
		// The position is read once per bind, and the click lambda reuses it, so a click reports
		// the position from the most recent bind.
		int position = getPosition();
		if (position == 0) {
			hierarchy.a(q_2.e);
			controllerBuilder.a(b.h.x.k.a.a(R.drawable.ic_universal_disable));
		} else {
			hierarchy.a(q_2.g);
			// The effect's enum name, such as "ROLLING", is the key used to look up its icon URL.
			String url = StickerResources.Resolver.INSTANCE.resolve(effectType.name());
			if (url == null || url.isEmpty()) {
				controllerBuilder.d_4 = ImageRequest.a(url);
			} else {
				controllerBuilder.a(Uri.parse(url));
			}
			controllerBuilder.k = true;
		}
		iconView.setController(controllerBuilder.a());

		// Selection is worked out again on each bind from host state, and the selected cell shows
		// selectedView while every other cell hides it with GONE.
		boolean selected = host.selectedIndex == position;
		itemView.setSelected(selected);
		RoundingParams cornerParams = new RoundingParams();
		cornerParams.b(CORNER_RADIUS);
		cornerParams.a(BORDER_WIDTH);
		hierarchy = backgroundView.getHierarchy();
		hierarchy.a(cornerParams);
		hierarchy.a(1, new ColorDrawable(ResourceUtils.getColor(R.color.c_3a3a3c)));

		if (selected) {
			selectedView.setVisibility(View.VISIBLE);
		} else {
			selectedView.setVisibility(View.GONE);
		}

		// Clicks do nothing until listener is assigned.
		itemView.setOnClickListener(v -> {
			if (listener != null) {
				listener.onEffectSelected(position);
			}
		});
	}
  }
}
