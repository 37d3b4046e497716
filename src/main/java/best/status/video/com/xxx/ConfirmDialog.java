package best.status.video.com.xxx;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A yes/no dialog on top of AlertDialog. Type 0 is plain, type 3 is a warning and shows the alert
 * icon. The setters only store values; show() builds the dialog.
 */
public class ConfirmDialog {
    /**
     * Called with the ConfirmDialog whose button was tapped.
     */
    public interface ConfirmDialogListener {
        void onClick(ConfirmDialog dialog);
    }

    private final Context context;
    private final int type;
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private ConfirmDialogListener positiveListener;
    private ConfirmDialogListener negativeListener;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private AlertDialog dialog;

    public ConfirmDialog(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public ConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * The positive button is shown only once its text is set.
     */
    public ConfirmDialog setPositiveButton(String text) {
        this.positiveText = text;
        return this;
    }

    /**
     * The negative button is shown only once its text is set.
     */
    public ConfirmDialog setNegativeButton(String text) {
        this.negativeText = text;
        return this;
    }

    public ConfirmDialog setPositiveListener(ConfirmDialogListener listener) {
        this.positiveListener = listener;
        return this;
    }

    public ConfirmDialog setNegativeListener(ConfirmDialogListener listener) {
        this.negativeListener = listener;
        return this;
    }

    /**
     * Whether back or a touch outside the dialog cancels it.
     */
    public ConfirmDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = cancelable;
        return this;
    }

    /**
     * Whether back cancels the dialog. A touch outside it does not.
     */
    public ConfirmDialog setCancelableOnBack(boolean cancelable) {
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = false;
        return this;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // Type 3 is the warning dialog.
        if (type == 3) {
            builder.setIcon(android.R.drawable.ic_dialog_alert);
        }
        // A null click listener still dismisses, as AlertDialog does after every button tap.
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, wrap(positiveListener));
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, wrap(negativeListener));
        }
        builder.setCancelable(cancelable);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    /**
     * Does nothing before show().
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private DialogInterface.OnClickListener wrap(final ConfirmDialogListener listener) {
        if (listener == null) {
            return null;
        }
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                listener.onClick(ConfirmDialog.this);
            }
        };
    }
}
