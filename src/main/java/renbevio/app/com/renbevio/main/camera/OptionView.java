package renbevio.app.com.renbevio.main.camera;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the camera settings sheet: the option's name and a spinner of the values the opened
 * camera offers. Choosing a value asks the callback to apply it; a refused value is undone.
 */
public class OptionView<T> extends LinearLayout implements AdapterView.OnItemSelectedListener {

    public interface Callback {
        <T> boolean onValueChanged(@NonNull Option<T> option, @NonNull T value, @NonNull String name);
    }

    private final TextView title;
    private final Spinner spinner;
    private final View divider;
    private final List<T> values = new ArrayList<>();
    private Option<T> option;
    private Callback callback;
    private T value;

    public OptionView(@NonNull Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        title = new TextView(context);
        spinner = new Spinner(context);
        row.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        row.addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row);
        divider = new View(context);
        divider.setBackgroundColor(0x1F000000);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    public void setHasDivider(boolean hasDivider) {
        divider.setVisibility(hasDivider ? VISIBLE : GONE);
    }

    public void setOption(@NonNull Option<T> option, @NonNull Callback callback) {
        this.option = option;
        this.callback = callback;
        title.setText(option.getName());
    }

    /**
     * Fills the spinner with what the opened camera supports and selects the current value.
     */
    public void onCameraOpened(@NonNull CameraView view, @NonNull CameraOptions options) {
        values.clear();
        values.addAll(option.getAll(view, options));
        value = option.get(view);
        List<String> names = new ArrayList<>();
        for (T item : values) {
            names.add(option.toString(item));
        }
        spinner.setOnItemSelectedListener(null);
        spinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, names));
        int index = values.indexOf(value);
        if (index >= 0)
            spinner.setSelection(index, false);
        spinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        T chosen = values.get(position);
        if (chosen.equals(value))
            return;
        if (callback.onValueChanged(option, chosen, option.getName())) {
            value = chosen;
        } else {
            int index = values.indexOf(value);
            if (index >= 0)
                spinner.setSelection(index, false);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
