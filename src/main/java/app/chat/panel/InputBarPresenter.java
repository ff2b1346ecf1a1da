/*
 * Lets the user pick pictures from the chat input bar and sends each one to the chat's target
 * user. onViewAttached looks up the three views and registers on the EventBus. onBind2 then sets
 * the click listeners, so it relies on those fields already being set. Both buttons lead to
 * openMediaPicker. It starts the picker activity for a result and, on an OK result, sends every
 * returned non-video item as its own message. onEvent toggles the picture button until onDestroy2
 * unregisters.
 */
package app.chat.panel;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelRelativeLayout;

import com.dalrario.kwik.message.R;
import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaIntentParams;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaOption;
import com.dalrario.kwik.module.impl.talrolia.TabOption;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.xyz.library.inject.module.ModuleManager;

import app.activity.callback.SimpleResultCallback;
import message.detail.event.InputStateEvent;
import app.message.link.MessageSendHelper;
import media.model.MediaCropModule;
import app.core.presenter.Presenter2;
import app.core.im.task.VideoMessage;
import app.config.DrawableBuilder;
import drawable.state.StateDrawableBuilder;
import app.common.ui.ResourceUtils;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InputBarPresenter extends Presenter2<MessageModel, MessageParams> {
    public ImageView pictureButton;
    public KPSwitchPanelRelativeLayout panelLayout;
    public ImageView addButton;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        // Registration here is paired with the unregister in onDestroy2, so InputStateEvent
        // delivery to onEvent covers exactly that span.
        EventBus.getDefault().register(this);
        pictureButton = findChildView(R.id.input_inner_image);
        panelLayout = findChildView(R.id.input_key_board_container);
        addButton = findChildView(R.id.input_add);
        // The drawable is built once with a tint colour; the click listener is set later, in
        // onBind2.
        pictureButton.setImageDrawable(DrawableBuilder.createBuilder(R.drawable.icon_messagebar_more_picture, R.color.color_000000_alpha_38).build());
    }

    @Override
    public void onDestroy2() {
        super.onDestroy2();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBind2(@androidx.annotation.NonNull MessageModel model, @androidx.annotation.NonNull MessageParams param) {
        super.onBind2(model, param);
        // Unlike the add button, the picture button also closes the switch panel and keyboard,
        // after the picker has been started.
        pictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMediaPicker();
                cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil.hidePanelAndKeyboard(panelLayout);
            }
        });

        StateDrawableBuilder addBackground = DrawableBuilder.createBuilder(R.drawable.ic_cs_image_24, R.color.color_646464);
        // The selected colour equals the normal colour, so selecting the add button leaves its
        // tint unchanged.
        addBackground.withSelectedColorRes(R.color.color_646464);
        addButton.setBackground(addBackground.build());
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMediaPicker();
            }
        });
    }

    public final void openMediaPicker() {
        TalroLiaIntentParams intentParams = new TalroLiaIntentParams(new PassThroughParams("message"));
        TalroLiaOption pickOption = new TalroLiaOption();

        pickOption.setSource(6);
        pickOption.getNextButtonOption().setVisible(true);
        pickOption.getNextButtonOption().setText(ResourceUtils.getString3(R.string.finish));
        pickOption.getNextButtonOption().setStyle(1);

        // Only the image tab is enabled here, yet the result loop still checks isVideo on every
        // returned item.
        pickOption.getVideoTabOption().setEnabled(false);

        TabOption imageTabOption = pickOption.getImageTabOption();
        imageTabOption.setEnabled(true);
        imageTabOption.setShowBadge(true);
        imageTabOption.setSelectable(true);
        imageTabOption.setGridSize(0);
        imageTabOption.setLayoutType(3);
        intentParams.pickOption = pickOption;

        // MediaCropModule is looked up through ModuleManager and builds the picker intent from the
        // parameters assembled above.
        Intent intent = ModuleManager.getModule(MediaCropModule.class).createTalroLiaIntent(intentParams);
        // SimpleResultCallback is overridden only for the OK case, so a cancelled pick sends
        // nothing.
        getContext3().host.startResultActivity(intent, 18, new SimpleResultCallback() {
            @Override
            public void onActivityResultOk(Intent data) {
                // The picker's selection is read from this extra as a list of PickedMedia; the
                // loop iterates it directly.
                List<PickedMedia> pickedMediaList = data.getParcelableArrayListExtra("android.intent.extra.RETURN_RESULT");
                for (PickedMedia media : pickedMediaList) {
                    // Only pictures are sent from here
                    if (!media.isVideo) {
                        // Each picture becomes a separate message carrying the local file path and
                        // addressed to targetUserId from the shared params.
                        VideoMessage message = new VideoMessage(0, getContext3().targetUserId, media.path);
                        // A new helper is built per message from the list controller and error
                        // monitor that the fragment put into MessageParams.
                        new MessageSendHelper(getContext3().listController,
                                getContext3().messageMonitor).sendMessage(message);
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InputStateEvent event) {
        // The flag is inverted: an event with disabled true turns the picture button off, and
        // false turns it back on.
        pictureButton.setEnabled(!event.disabled);
    }
}
