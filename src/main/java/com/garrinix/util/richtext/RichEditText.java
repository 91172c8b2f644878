/*
 * Wraps a RichEditor, inflated from rich_edit_text, and drives it from a separate RichTextActions
 * toolbar that the host passes to setRichTextActionsView. Toolbar buttons call the editor's
 * formatting, colour, list, link, image and undo/redo commands. Bold, italic, underline and
 * strikethrough keep local flags that are shown by the button backgrounds. Those flags are cleared
 * and set again whenever the editor reports its decoration state. The editor's focus listener
 * shows the toolbar on focus unless the user has closed it, and hides it and resets the flags on
 * focus loss. The focus, decoration and setup paths all touch actionsView and the buttons, so
 * setRichTextActionsView must run before the editor's callbacks fire.
 */
package com.garrinix.util.richtext;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.garrinix.spcvems.R;
import com.garrinix.util.DebugLog;

import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

public class RichEditText extends RelativeLayout {

    private LayoutInflater layoutInflater;
    /**
     * These four flags track whether each toggle's button shows as enabled; the enable and disable
     * helpers keep each flag and its button colour together.
     */
    private boolean boldActive;
    private boolean italicActive;
    private boolean underlineActive;
    private ImageButton boldButton;
    private ImageButton bulletsButton;
    private ImageButton closeButton;
    private ImageButton italicButton;
    private ImageButton underlineButton;
    private ImageButton textColorButton;
    private ImageButton bgColorButton;
    private ImageButton numbersButton;
    private ImageButton imageButton;
    private ImageButton linkButton;
    private ImageButton undoButton;
    private ImageButton redoButton;
    private ImageButton strikeButton;
    private Context context;
    private RichEditor editor;
    private RichTextActions actionsView;
    private boolean strikeActive;
    /**
     * White counts as "not chosen" in both colour pickers: a colour is reapplied alongside the
     * other only when it differs from white.
     */
    private int textColor = Color.WHITE;
    private int textBgColor = Color.WHITE;
    /**
     * Set only by the close button, and nothing in this class resets it; once set, focus no longer
     * shows the toolbar.
     */
    private boolean closedByUser;
    private CloseListener closeListener;
    /**
     * Sample text handed to both colour picker dialogs.
     */
    private String previewText;

    public RichEditText(Context context) {
        super(context);
        setupView(context);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public RichEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RichEditText(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupView(context);
    }

    /**
     * Opens a picker that starts at black. On OK it stores the colour and applies it. If a
     * non-white background was chosen earlier, that background is applied again after the new text
     * colour; for example, a red background followed by blue text gives setTextColor(blue) then
     * setTextBackgroundColor(red). Cancel changes nothing.
     */
    private void showTextColorPicker() {
        new ColorPickerDialog(getContext(), Color.BLACK, new ColorPickerDialog.ColorPickerListener() {
            @Override
            public void onOk(ColorPickerDialog dialog, int color) {
                textColor = color;
                if (textBgColor == Color.WHITE) {
                    editor.setTextColor(textColor);
                } else {
                    editor.setTextColor(textColor);
                    editor.setTextBackgroundColor(textBgColor);
                }
            }

            @Override
            public void onCancel(ColorPickerDialog dialog) {

            }
        }, ColorPickerDialog.PickerTarget.TEXT, previewText).show();
    }

    /**
     * Toggles change only the local flag and button colour; the click handler sends the editor
     * command separately, and the decoration callback may later overwrite the flag.
     */
    private void toggleBold() {
        if (boldActive) {
            disableBold();
        } else {
            enableBold();
        }
    }

    private void toggleItalic() {
        if (italicActive) {
            disableItalic();
        } else {
            enableItalic();
        }
    }

    private void toggleStrike() {
        if (strikeActive) {
            disableStrike();
        } else {
            enableStrike();
        }
    }

    private void toggleUnderline() {
        if (underlineActive) {
            disableUnderline();
        } else {
            enableUnderline();
        }
    }

    private void setupRedoButton() {
        redoButton = actionsView.findViewById(R.id.action_redo);
        redoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.redo();
            }
        });
    }

    /**
     * The layout is inflated into this view, attached to it, before setupEditor, so that
     * findViewById(R.id.editor) can find the editor.
     */
    private void setupView(Context context) {
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.rich_edit_text, this, true);
        setupEditor();
    }

    private void setupStrikeButton() {
        strikeButton = actionsView.findViewById(R.id.action_strike);
        // Every toggle starts disabled; a click flips the flag before sending the matching editor
        // command.
        disableStrike();
        strikeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleStrike();
                editor.setStrikeThrough();
            }
        });
    }

    /**
     * Wires the background colour button to showBgColorPicker.
     */
    private void setupBgColorButton() {
        bgColorButton = actionsView.findViewById(R.id.action_txt_bg_color);
        bgColorButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showBgColorPicker();
            }
        });
    }

    /**
     * Wires the text colour button to showTextColorPicker.
     */
    private void setupTextColorButton() {
        textColorButton = actionsView.findViewById(R.id.action_txt_color);
        textColorButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showTextColorPicker();
            }
        });
    }

    private void setupUnderlineButton() {
        underlineButton = actionsView.findViewById(R.id.action_underline);
        disableUnderline();
        underlineButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleUnderline();
                editor.setUnderline();
            }
        });
    }

    private void setupUndoButton() {
        undoButton = actionsView.findViewById(R.id.action_undo);
        undoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.undo();
            }
        });
    }

    /**
     * The fields are read when Insert is pressed, and empty text is passed on unchanged. Touches
     * outside do not close the dialog, so typed input survives until Insert or Cancel. With image
     * set, the address is inserted as an image and the second field is its alternative text.
     */
    private void showLinkDialog(final boolean image) {
        // Both dialog buttons are added before show; the view v is captured so that the Insert
        // handler can read its fields.
        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        final View v = layoutInflater.inflate(R.layout.link_dialog, null);
        alertDialog.setView(v);
        alertDialog.setTitle(getContext().getString(image ? R.string.desc_insert_image : R.string.desc_insert_link));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getContext().getString(R.string.desc_insert), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EditText edtURL = v.findViewById(R.id.link_url);
                EditText edtTitle = v.findViewById(R.id.link_title);
                if (image) {
                    editor.insertImage(edtURL.getText().toString(), edtTitle.getText().toString());
                } else {
                    editor.insertLink(edtURL.getText().toString(), edtTitle.getText().toString());
                }
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getContext().getString(R.string.desc_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * The background picker starts at white. Like the text picker, it reapplies the text colour
     * too when a non-white text colour was chosen; a white text colour leaves only the background
     * call.
     */
    private void showBgColorPicker() {
        new ColorPickerDialog(getContext(), Color.WHITE, new ColorPickerDialog.ColorPickerListener() {
            @Override
            public void onOk(ColorPickerDialog dialog, int color) {
                textBgColor = color;
                if (textColor == Color.WHITE) {
                    editor.setTextBackgroundColor(textBgColor);
                } else {
                    editor.setTextColor(textColor);
                    editor.setTextBackgroundColor(textBgColor);
                }
            }

            @Override
            public void onCancel(ColorPickerDialog dialog) {

            }
        }, ColorPickerDialog.PickerTarget.BACKGROUND, previewText).show();
    }

    /**
     * Returns whatever HTML the RichEditor currently holds.
     */
    public String getHtml() {
        return editor.getHtml();
    }

    public void setHint(String value) {
        // Null or empty hints are ignored, as are calls made before the editor has been found.
        if (!TextUtils.isEmpty(value) && editor != null) {
            editor.setPlaceholder(value);
        }
    }

    public void setHtml(String html) {
        // A null value leaves the current content untouched; an empty string still replaces it.
        if (html == null) {
            return;
        }
        editor.setHtml(html);
    }

    public void setPreviewText(String previewText) {
        this.previewText = previewText;
    }

    /**
     * The toolbar does nothing until this runs: it stores the view and wires every button by id.
     */
    public void setRichTextActionsView(RichTextActions richTextActions) {
        actionsView = richTextActions;
        setupActions();
    }

    private void disableItalic() {
        italicActive = false;
        // Each disable helper clears its flag and paints its button with the disabled colour; the
        // enable helpers use the enabled colour.
        italicButton.setBackgroundColor(getResources().getColor(R.color.colorDisabledButtonBackground));
    }

    private void disableStrike() {
        strikeActive = false;
        strikeButton.setBackgroundColor(getResources().getColor(R.color.colorDisabledButtonBackground));
    }

    private void disableUnderline() {
        underlineActive = false;
        underlineButton.setBackgroundColor(getResources().getColor(R.color.colorDisabledButtonBackground));
    }

    private void enableBold() {
        boldActive = true;
        boldButton.setBackgroundColor(getResources().getColor(R.color.colorEnabledAndAllowedButtonBackground));
    }

    private void enableItalic() {
        italicActive = true;
        italicButton.setBackgroundColor(getResources().getColor(R.color.colorEnabledAndAllowedButtonBackground));
    }

    private void enableStrike() {
        strikeActive = true;
        strikeButton.setBackgroundColor(getResources().getColor(R.color.colorEnabledAndAllowedButtonBackground));
    }

    private void enableUnderline() {
        underlineActive = true;
        underlineButton.setBackgroundColor(getResources().getColor(R.color.colorEnabledAndAllowedButtonBackground));
    }

    private void setupActions() {
        // The toolbar starts hidden and appears only when the editor gains focus.
        actionsView.setVisibility(GONE);

        // Each lookup below needs its id to exist in the rich_text_actions layout; setups that
        // call a disable helper use the button at once.
        setupBoldButton();
        setupItalicButton();
        setupUnderlineButton();
        setupTextColorButton();
        setupBgColorButton();
        setupBulletsButton();
        setupNumbersButton();
        setupImageButton();
        setupCloseButton();
        setupLinkButton();
        setupUndoButton();
        setupRedoButton();
        setupStrikeButton();
    }

    private void setupBoldButton() {
        boldButton = actionsView.findViewById(R.id.action_bold);
        disableBold();
        boldButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleBold();
                editor.setBold();
            }
        });
    }

    private void setupBulletsButton() {
        bulletsButton = actionsView.findViewById(R.id.action_bullets);
        bulletsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.setBullets();
            }
        });
    }

    private void setupCloseButton() {
        closeButton = actionsView.findViewById(R.id.action_close);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting closedByUser before hiding keeps later focus gains from showing the
                // toolbar again; the listener, if any, runs after the toolbar is hidden.
                closedByUser = true;
                actionsView.setVisibility(GONE);
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
    }

    private void setupEditor() {
        editor = findViewById(R.id.editor);
        // Sets the editor's default black text, font size 22 and 16-pixel padding on each side.
        editor.setEditorFontColor(Color.BLACK);
        editor.setEditorFontSize(22);
        editor.setPadding(16, 16, 16, 16);
        editor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Losing focus hides the toolbar and clears every toggle, so no button stays
                // enabled for a cursor that is no longer there.
                if (!hasFocus) {
                    actionsView.setVisibility(GONE);
                    resetFormatting();
                } else {
                    if (!closedByUser) {
                        actionsView.setVisibility(VISIBLE);
                    }
                }
            }
        });
        editor.setOnDecorationChangeListener(new RichEditor.OnDecorationStateListener() {
            @Override
            public void onStateChangeListener(String s, List<RichEditor.Type> types) {
                // All four flags are cleared first, and then only the reported types are enabled.
                // For example, types [BOLD, UNDERLINE] enable bold and underline and leave italic
                // and strike disabled. Types not named in the switch are ignored.
                resetFormatting();
                for (RichEditor.Type type : types) {
                    switch (type) {
                        case BOLD:
                            enableBold();
                            break;
                        case ITALIC:
                            enableItalic();
                            break;
                        case STRIKETHROUGH:
                            enableStrike();
                            break;
                        case UNDERLINE:
                            enableUnderline();
                            break;
                    }
                }
            }
        });
    }

    private void setupImageButton() {
        imageButton = actionsView.findViewById(R.id.action_image);
        // Wires the image button to the link dialog in image mode.
        DebugLog.logLong("SetupImageButton", "boolean::true");
        imageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showLinkDialog(true);
            }
        });
    }

    private void setupItalicButton() {
        italicButton = actionsView.findViewById(R.id.action_italic);
        disableItalic();
        italicButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleItalic();
                editor.setItalic();
            }
        });
    }

    /**
     * Wires the link button to the link dialog in link mode.
     */
    private void setupLinkButton() {
        linkButton = actionsView.findViewById(R.id.action_link);
        DebugLog.logLong("SetupLinkButton", "boolean::true always");
        linkButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showLinkDialog(false);
            }
        });
    }

    private void setupNumbersButton() {
        numbersButton = actionsView.findViewById(R.id.action_numbers);
        numbersButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.setNumbers();
            }
        });
    }

    private void disableBold() {
        boldActive = false;
        boldButton.setBackgroundColor(getResources().getColor(R.color.colorDisabledButtonBackground));
    }

    /**
     * Clears all four toggle flags and their button colours.
     */
    private void resetFormatting() {
        disableBold();
        disableItalic();
        disableUnderline();
        disableStrike();
    }

    /**
     * Callback that runs when the user hides the toolbar with its close button.
     */
    public interface CloseListener {
        void onClose();
    }
}
