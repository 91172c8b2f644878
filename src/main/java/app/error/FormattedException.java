/*
 * Checked exception whose message can hold {0}, {1} tokens, filled from the stored arguments each
 * time the message is read rather than at construction. getMessage also appends the messages of
 * the whole cause chain, one per line, before substituting. Among the constructors only the
 * String-and-array one stores arguments, so with any other the text comes back unchanged.
 */
package app.error;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Exception whose message may contain {n} tokens that are replaced by the
 * corresponding arguments.
 */
public class FormattedException extends Exception {

	protected Object[] arguments;
	
	public FormattedException(String message) {
		super(message);
	}

	/**
	 * For each index the first occurrence of {i} is replaced by args[i]; quoting keeps braces, $
	 * and \ literal, and a null entry leaves its token in place. Example: "No {0} in {1}" with
	 * ["id", "c1"] gives "No id in c1".
	 */
	protected String formatMessage(String message, Object[] args) {
		if (args == null) {
			return message;
		} else {
			for (int i = 0; i < args.length; ++i) {
				String pattern = "{" + i + "}";
				if (args[i] != null) {
					message = message.replaceFirst(Pattern.quote(pattern), Matcher.quoteReplacement(args[i]
							.toString()));
				}
			}
		}
		return message;
	}


	@Override
	public String getLocalizedMessage() {
		return formatMessage(super.getLocalizedMessage(), arguments);
	}

	@Override
	public String getMessage() {
		String rv = super.getMessage();
		Throwable cause = getCause();
		while (cause != null) {
			rv = rv + "\n" + cause.getMessage();
			cause = cause.getCause();
		}
		return formatMessage(rv, arguments);
	}

	public FormattedException(MessageProvider iError) {
		super(iError.getMessage());
	}

	public FormattedException(MessageProvider iError, Object[] iargs) {
		super(iError.getMessage(iargs));
	}

	public FormattedException(MessageProvider iError, Throwable cause) {
		super(iError.getMessage(), cause);
	}

	public FormattedException(Throwable cause) {
		super(cause);
	}

	public FormattedException(String message, Throwable cause) {
		super(message, cause);
	}

	public FormattedException(String anError, Object[] iargs) {
		super(anError);
		arguments = iargs;
	}

}
