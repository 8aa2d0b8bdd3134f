/*
 * Shows a dialog that requests the latest stock remnants for one stock id and reflects the result.
 * The dialog has three visual states. While loading, it shows only the progress bar. When offline,
 * it shows the no-internet text with Retry and OK. After a failed response, it shows the error
 * text with Retry and OK. The dialog subscribes to EventBus when constructed and waits for a
 * RemainsUpdatedEvent. On success it shows a toast and dismisses itself. On dismissal it
 * unregisters and notifies the optional OnClosed listener.
 */
package renbevio.app.com.renbevio.main.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.DialogGetLastRemnantsBinding;
import renbevio.app.com.renbevio.main.communication.volley.requests.GetLastRemainsRequest;
import renbevio.app.com.renbevio.main.events.responses.RemainsUpdatedEvent;
import renbevio.app.com.renbevio.main.services.Api;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Диалог загрузки последних остатков по складу.
 */
public class LoadingLastRemainsDialog extends DialogFragment implements View.OnClickListener {

    private DialogGetLastRemnantsBinding binding;
    /**
     * Sent with every request, both the first one and each retry.
     */
    private String stockId;

    /**
     * Конструктор
     * @param stockId идентификатор склада
     */
    public LoadingLastRemainsDialog(String stockId) {
        super();
        this.stockId = stockId;
        // Registered at construction, before any view exists, and unregistered in onDismiss.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogGetLastRemnantsBinding.inflate(inflater);
        binding.textDialogTitle.setText(getString(R.string.dlg_last_remnants_title));

        // Online: show only the progress bar and send the request. Offline: send nothing and offer
        // Retry or OK instead.
        if (Api.isOnline(getContext())) {
            binding.tvInternetDoNotExists.setVisibility(View.GONE);
            binding.tvError.setVisibility(View.GONE);
            binding.pbProgress.setVisibility(View.VISIBLE);
            binding.tvButtonRetry.setVisibility(View.GONE);
            binding.tvButtonOk.setVisibility(View.GONE);
            // The dialog learns the outcome only through the RemainsUpdatedEvent subscriber below.
            new GetLastRemainsRequest(stockId).request();
        } else {
            binding.tvInternetDoNotExists.setVisibility(View.VISIBLE);
            binding.tvError.setVisibility(View.GONE);
            binding.pbProgress.setVisibility(View.GONE);
            binding.tvButtonRetry.setVisibility(View.VISIBLE);
            binding.tvButtonOk.setVisibility(View.VISIBLE);
        }

        setAction();

        return binding.getRoot();
    }

    private void setAction() {
        binding.tvButtonRetry.setOnClickListener(this);
        binding.tvButtonOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvButtonOk: dismiss(); break;
            case R.id.tvButtonRetry:
                // Repeats the same online check and state switch as onCreateView, so Retry while
                // still offline just redisplays the offline state.
                if (Api.isOnline(getContext())) {
                    binding.tvInternetDoNotExists.setVisibility(View.GONE);
                    binding.tvError.setVisibility(View.GONE);
                    binding.pbProgress.setVisibility(View.VISIBLE);
                    binding.tvButtonRetry.setVisibility(View.GONE);
                    binding.tvButtonOk.setVisibility(View.GONE);
                    new GetLastRemainsRequest(stockId).request();
                } else {
                    binding.tvInternetDoNotExists.setVisibility(View.VISIBLE);
                    binding.tvError.setVisibility(View.GONE);
                    binding.pbProgress.setVisibility(View.GONE);
                    binding.tvButtonRetry.setVisibility(View.VISIBLE);
                    binding.tvButtonOk.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    /**
     * Delivered on the main thread so the views can be changed directly; a failure swaps the
     * progress bar for the error text and shows Retry and OK.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(RemainsUpdatedEvent event) {
        if (event.isSuccess()) {
            Toast.makeText(getContext(), getString(R.string.dlg_last_remnants_success), Toast.LENGTH_SHORT).show();
            dismiss();
        } else {
            binding.tvInternetDoNotExists.setVisibility(View.GONE);
            binding.tvError.setVisibility(View.VISIBLE);
            binding.pbProgress.setVisibility(View.GONE);
            binding.tvButtonRetry.setVisibility(View.VISIBLE);
            binding.tvButtonOk.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        // The isRegistered check ensures unregister runs only while the dialog is still
        // subscribed.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        // Runs on every dismissal, whether from OK, a successful load, or any other close.
        if (onClosed != null)
            onClosed.onClosed();
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        super.onCancel(dialog);
    }

    public void show(final FragmentManager fm) {
        show(fm, this.getClass().getSimpleName());
    }

    /**
     * Optional listener set by the caller; when it is null, closing notifies no one.
     */
    public OnClosed onClosed;
    public interface OnClosed {
        void onClosed();
    }

}
