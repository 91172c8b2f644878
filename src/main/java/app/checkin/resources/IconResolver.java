/*
 * Maps a numeric status to a drawable and a localized label, and a file extension to an attachment
 * icon, with a default for null or unmatched input. Stateless, reached through the single
 * INSTANCE.
 */
package app.checkin.resources;

import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;

import kotlin.jvm.internal.Intrinsics;

public final class IconResolver {
    public static final IconResolver INSTANCE = new IconResolver();

    private IconResolver() {
    }

    /**
     * 100, 200 and 300 pick the pending-assessment, approved and rejected icons; null or any other
     * number gets the plain pending icon. Example: getStatusIcon(250) returns ic_pending.
     */
    public final int getStatusIcon(Integer num) {
        return (num != null && num.intValue() == 100) ? R.drawable.ic_pending_assessment : (num != null && num.intValue() == 200) ? R.drawable.ic_approved_assessment : (num != null && num.intValue() == 300) ? R.drawable.ic_rejected_assessment : R.drawable.ic_pending;
    }

    /**
     * Same codes as getStatusIcon, but null or an unknown code returns "" rather than a fallback
     * label. Example: getStatusText(300) returns the rejected string from app resources.
     */
    public final String getStatusText(Integer num) {
        if (num != null && num.intValue() == 100) {
            String statusText = AppResources.getResources().getString(R.string.res_pending);
            Intrinsics.checkExpressionValueIsNotNull(statusText, "ResourceUtil.getResource…ing(R.string.res_pending)");
            return statusText;
        } else if (num != null && num.intValue() == 200) {
            String statusText = AppResources.getResources().getString(R.string.res_approved);
            Intrinsics.checkExpressionValueIsNotNull(statusText, "ResourceUtil.getResource…ng(R.string.res_approved)");
            return statusText;
        } else if (num == null || num.intValue() != 300) {
            return "";
        } else {
            String statusText = AppResources.getResources().getString(R.string.res_rejected);
            Intrinsics.checkExpressionValueIsNotNull(statusText, "ResourceUtil.getResource…ng(R.string.res_rejected)");
            return statusText;
        }
    }

    /**
     * Matching is exact and case-sensitive: "pdf" gets the PDF icon, but "PDF" or ".pdf" falls
     * through to the generic icon, as does null, so callers must pass the bare lower-case
     * extension.
     */
    public final int getAttachmentIcon(String str) {
        if (str != null) {
            switch (str) {
                case "doc":
                case "docx":
                case "docm":
                case "docb":
                case "dotx":
                    return R.drawable.ic_attachment_word;
                case "png":
                    return R.drawable.ic_attachment_png;
                case "jpg":
                case "jpeg":
                    return R.drawable.ic_attachment_jpg;
                case "mp3":
                    return R.drawable.ic_attachment_mp3;
                case "mp4":
                    return R.drawable.ic_attachment_mp4;
                case "mkv":
                    return R.drawable.ic_attachment_mkv;
                case "mov":
                    return R.drawable.ic_attachment_mov;
                case "txt":
                case "rtf":
                    return R.drawable.ic_attachment_txt;
                case "pdf":
                    return R.drawable.ic_attachment_pdf;
                case "xlm":
                case "xlt":
                case "xls":
                case "xlsx":
                case "xlsm":
                case "xltx":
                case "xltm":
                    return R.drawable.ic_attachment_xls;
            }
        }
        // Reached for null, unlisted or differently cased extensions.
        return R.drawable.ic_attachment_generic_icon;
    }
}
