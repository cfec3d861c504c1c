/*
 * Abstract data-binding base for the gender picker layout, holding the avatar image, a label, and
 * a container and icon view for each gender, with a text label on the female side. It also has a
 * genderPicker field that subclasses fill in through the abstract setGenderPicker, which accepts
 * null.
 */
package app.ui;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatro.android.ui.components.imageview.RtImageView;
import com.dradatro.android.ui.picker.GenderPickerView;

public abstract class GenderPickerBinding extends ViewDataBinding {
    @NonNull
    public final RtImageView avatar;
    @NonNull
    public final TextView femaleLabel;
    @NonNull
    public final LinearLayout femaleContainer;
    @NonNull
    public final ImageView femaleIcon;
    @NonNull
    public final TextView label;
    @NonNull
    public final LinearLayout maleContainer;
    @NonNull
    public final ImageView maleIcon;
    protected GenderPickerView genderPicker;

    public abstract void setGenderPicker(@Nullable GenderPickerView genderPickerView);

    protected GenderPickerBinding(DataBindingComponent bindingComponent, View root, RtImageView avatar, TextView label, LinearLayout maleContainer, ImageView maleIcon, TextView femaleLabel, LinearLayout femaleContainer, ImageView femaleIcon) {
        // Local field count 0 means this binding observes no observable fields; the constructor
        // only stores the view references it is given.
        super(bindingComponent, root, 0);
        this.avatar = avatar;
        this.label = label;
        this.maleContainer = maleContainer;
        this.maleIcon = maleIcon;
        this.femaleLabel = femaleLabel;
        this.femaleContainer = femaleContainer;
        this.femaleIcon = femaleIcon;
    }
}
