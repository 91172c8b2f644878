package app.cmi.handler;

import com.garrinix.model.CMIComment;
import com.garrinix.model.CMIInteraction;
import com.garrinix.model.CMIObjective;
import com.garrinix.model.CMIPreference;
import com.garrinix.model.CMIRegistration;
import com.garrinix.model.CMISession;

import app.error.FormattedException;

import java.util.List;

/**
 * Common CMI interface for reading a CMI request
 */
public interface CmiSource
{

    /**
     * Parse and return the objectives.
     */
    List<CMIObjective> getObjectives() throws FormattedException;

    /**
     * Parse and return the preference
     */
    CMIPreference getPreference() throws FormattedException ;

    /**
     * Parse and return the session
     */
    CMISession getSession() throws FormattedException ;

    /**
     * Parse and return the registration
     */
    CMIRegistration getRegistration() throws FormattedException ;

    /**
     * Scan the input XML for the <suspend_data> element.
     * @return true if the element is found, else false
     * @throws FormattedException when an error trying to parse out the value
     */
    boolean hasSuspendData() throws FormattedException;

    /**
     * Dig out the request type
     */
    String getRequestType() throws FormattedException;

    /**
     * Gets the comments for the request
     */
    List<CMIComment> getComments() throws FormattedException;

    /**
     * Gets the interactions for the request
     */
    List<CMIInteraction> getInteractions() throws FormattedException;
}
