/*
 * Parses a CMI request XML string into a DOM once, at construction, and answers each CmiSource
 * query by looking up paths against the root element through XmlNodes. The list and object getters
 * parse on first call and keep the result in a field (preference only when one of its values is
 * present), so later calls return the same object; objectives, session, registration and
 * preference reset that field when parsing fails, so the next call tries again. An absent element
 * reads as an empty string, which the numeric helpers turn into null. Repeated entries are counted
 * first, then addressed one by one by 1-based position.
 */
package app.cmi.handler;

import com.garrinix.anywhere.player.model.CommentFrom;
import com.garrinix.model.CMIComment;
import com.garrinix.model.CMIInteraction;
import com.garrinix.model.CMIObjective;
import com.garrinix.model.CMIPreference;
import com.garrinix.model.CMIRegistration;
import com.garrinix.model.CMISession;
import com.garrinix.model.CorrectResponse;
import com.garrinix.model.InteractionObjective;
import com.garrinix.spc.model.LocalizedDate;

import java.io.StringReader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import app.error.FormattedException;
import app.util.TextUtil;
import app.util.UrlUtil;
import app.util.XmlNodes;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class CmiXmlReader implements CmiSource {

   /**
    * Root element of the parsed request; every path lookup starts here.
    */
   private Element document;

   /**
    * Per-getter caches; null means not yet parsed, or reset after a failed parse.
    */
   private CMIRegistration registration = null;
   private List<CMIInteraction> interactions = null;
   private CMIPreference preference = null;
   private CMISession session = null;
   private List<CMIObjective> objectives = null;
   private List<CMIComment> comments = null;
   private String xml;

   public CmiXmlReader( String xml )throws FormattedException
   {
      this.xml = xml;
      // Parsing happens eagerly, so malformed XML makes the constructor throw FormattedException
      // rather than a later getter.
      parseDocument();
   }

    /**
     * Parse the xml and create the DOM to use for the extraction operations
     *
     * @throws FormattedException From SAXException and ParserConfigurationException
     */
    private void parseDocument() throws FormattedException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Refuse DTDs so the request cannot pull in external entities
            try {
                factory.setFeature( "http://apache.org/xml/features/disallow-doctype-decl", true );
            }catch ( ParserConfigurationException pce ){
                // A parser that does not support the feature throws ParserConfigurationException;
                // entity-reference expansion is then switched off instead.
                factory.setExpandEntityReferences( false );
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            InputSource source = new InputSource( new StringReader( xml ) );
            document = builder.parse( source ).getDocumentElement();
        }catch ( Exception e ){
            e.printStackTrace();
            throw new FormattedException( "_Unable to construct a document from request.", e );
        }
    }


	@Override
	public List<CMIObjective> getObjectives() throws FormattedException {
        if( objectives != null )
        {
            return objectives;
        }
        try {
            String n = "";
            String rawScore = "";
            String minScore = "";
            String maxScore = "";
            String status = "";
            // The list is assigned before the lookups and set back to null in the catch, so a
            // failed parse is retried on the next call.
            objectives = new ArrayList<CMIObjective>();
            // The count from countNodes drives the loop; each entry i is then read at XPath
            // position i + 1 through objectivePath.
            int nodes = countNodes( "/command/b/c[text()='cmi']/c[text()='objectives']/a/text()" );

            for ( int i = 0; i < nodes; i++ ) {
                n = selectValue( objectivePath( i, "e[text()='id']/v/text()" ) );
                status = selectValue( objectivePath( i, "e[text()='status']/v/text()" ) );
                maxScore = selectValue( objectivePath( i, "c[text()='score']/e[text()='max']/v/text()" ) );
                minScore = selectValue( objectivePath( i, "c[text()='score']/e[text()='min']/v/text()" ) );
                rawScore = selectValue( objectivePath( i, "c[text()='score']/e[text()='raw']/v/text()" ) );

                // An entry whose five values are all empty is skipped, but kept entries still get
                // number i + 1, so numbering follows position: if only entries 0 and 2 have data,
                // the objectives are numbered 1 and 3.
                if ( TextUtil.hasText( n ) ||
                        TextUtil.hasText( status ) ||
                        TextUtil.hasText( rawScore ) ||
                        TextUtil.hasText( maxScore ) ||
                        TextUtil.hasText( minScore ) ) {
                    CMIObjective obj = new CMIObjective();
                    obj.setInternalID( n );
                    // A non-numeric score makes parseDecimal throw NumberFormatException, which
                    // fails the whole objectives list, not just this entry.
                    obj.setScoreMax( parseDecimal( maxScore ) );
                    obj.setScoreMin( parseDecimal( minScore ) );
                    obj.setScoreRaw( parseDecimal( rawScore ) );
                    obj.setLessonStatus( VocabularyMaps.toLessonStatus( status ) );
                    obj.setObjectiveNumber( BigInteger.valueOf( i + 1 ) );
                    objectives.add( obj );
                }
            }
            return objectives;
        }catch ( Exception e ){
            objectives = null;
            throw new FormattedException( e.getMessage() );
        }
	}

	@Override
	public CMISession getSession() throws FormattedException {

		if( session != null )
		{
			return session;
		}
		// The object is cached before parsing; a failed parse clears it, so a later call parses
		// again.
		session = new CMISession();

		try {

			String lesson_status = selectValue( "/command/b/c[text()='cmi']/c[text()='core']/e[text()='lesson_status']/v/text()" );

			String score_raw = selectValue( "/command/b/c[text()='cmi']/c[text()='core']/c[text()='score']/e[text()='raw']/v/text()" );

			String score_max = selectValue( "/command/b/c[text()='cmi']/c[text()='core']/c[text()='score']/e[text()='max']/v/text()" );

			String score_min = selectValue( "/command/b/c[text()='cmi']/c[text()='core']/c[text()='score']/e[text()='min']/v/text()" );

			String session_time = selectValue( "/command/b/c[text()='cmi']/c[text()='core']/e[text()='session_time']/v/text()" );

			session.setLessonStatus( VocabularyMaps.toLessonStatus( lesson_status ).toUpperCase() );
			session.setScoreMax( parseDecimal( score_max ) );
			session.setScoreRaw( parseDecimal( score_raw ) );
			session.setScoreMin( parseDecimal( score_min ) );
			// Session time is set only when present; parseTime reads it as HH:mm:ss, so 00:01:30
			// gives 90000 milliseconds.
			if (!( "".equals( session_time ) ) )
			{
				session.setTime( parseTime( session_time ) );
			}
		}catch ( Exception e ){
			session = null;
			throw new FormattedException( e.getMessage() );
		}

		return session;
	}

    @Override
    public CMIRegistration getRegistration() throws FormattedException

    {
        if( registration != null )
        {
            return registration;
        }

        CMIRegistration re = new CMIRegistration();
        // The object is cached before parsing; a failure clears it, so a later call parses
        // again.
        registration = re;

        try {
            String lesson_status = selectValue( "/command/b/c[text()='cmi']/c[text()='core']/e[text()='lesson_status']/v/text()" );

            String lesson_location = selectValue( "/command/b/c[text()='cmi']/c[text()='core']/e[text()='lesson_location']/v/text()" );

            String exit = selectValue( "/command/b/c[text()='cmi']/c[text()='core']/e[text()='exit']/v/text()" );

            String score_raw = selectValue( "/command/b/c[text()='cmi']/c[text()='core']/c[text()='score']/e[text()='raw']/v/text()" );
            String score_max = selectValue( "/command/b/c[text()='cmi']/c[text()='core']/c[text()='score']/e[text()='max']/v/text()" );
            String score_min = selectValue( "/command/b/c[text()='cmi']/c[text()='core']/c[text()='score']/e[text()='min']/v/text()" );
            String cmiTotalTime = selectValue( "/command/b/c[text()='cmi']/c[text()='core']/e[text()='session_time']/v/text()" );
            // Suspend data is stored as found; an absent element gives an empty string, not null,
            // so hasSuspendData is the way to tell absence apart.
            String sDatum = selectValue( "/command/b/c[text()='cmi']/e[text()='suspend_data']/v/text()" );

            registration.setLessonLocation( lesson_location );
            // The mapped status is upper-cased before storing; CmiParamBuilder lowercases it again
            // when building result parameters.
            registration.setLessonStatus( VocabularyMaps.toLessonStatus( lesson_status ).toUpperCase() );

            // When toExit returns null the literal BLANK is stored, so the stored exit value is
            // never null.
            String exitVal = VocabularyMaps.toExit( exit );
            if( exitVal == null )
            {
                exitVal = "BLANK";
            }
            registration.setExit( exitVal );

            registration.setScoreMax( parseDecimal( score_max ) );
            registration.setScoreRaw( parseDecimal( score_raw ) );
            registration.setScoreMin( parseDecimal( score_min ) );
            registration.setTotalTime( 0L );
            registration.setSuspendData( sDatum );

        }catch ( Exception e ){
            registration = null;
            throw new FormattedException( e.getMessage() );
        }

        return registration;
    }

    /**
     * Scan the input XML for the <suspend_data> element.
     * @return true if the element is found, else false
     * @throws FormattedException when an error trying to parse out the value
     */
    @Override
    public boolean hasSuspendData() throws FormattedException {

        try {
            // Only checks that the element exists; its value is not read, so an element with an
            // empty value still counts as present.
            Node node = XmlNodes.selectNode( document, "/command/b/c[text()='cmi']/e[text()='suspend_data']" );
            return ( node != null );
        }catch ( SAXException e ){
            e.printStackTrace();
            throw new FormattedException( e );
        }
    }

    /**
	 * Returns the kind of API request.
	 */
	@Override
	public String getRequestType() throws FormattedException {

		try{
			// Not cached: every call reads the command name again. Any failure, including one from
			// ApiMethod.fromValue, is rethrown as FormattedException with the original message.
			return ApiMethod.fromValue( selectValue( "/command/n/text()" ) ).toString();
		}catch ( Exception e ){
			throw new FormattedException( e.getMessage() );
		}
	}

	@Override
	public List<CMIComment> getComments() throws FormattedException {

		if( comments != null )
		{
			return comments;
		}

		try {

			// Assigned before any lookup and not reset in the catch, so after a failure a later
			// call returns this list as it stands. At most one comment is built, numbered 1 and
			// marked as coming from the content.
			comments = new ArrayList<CMIComment>();
			CMIComment comment = new CMIComment();

			if( TextUtil.hasText( selectValue( "/command/b/c[text()='cmi']/e[text()='comments']/v/text()" ) ) )
			{
				comment.setComment( selectValue( "/command/b/c[text()='cmi']/e[text()='comments']/v/text()" ) );
				comment.setCommentNumber( new BigInteger( "1" ) );
				comment.setCommentFrom( CommentFrom.CONTENT.toString() );
				comment.setLocation( null );
				comments.add( comment );
			}
		}catch ( Exception e ){
			throw new FormattedException( e.getMessage() );
		}

		return comments;
	}

	@Override
	public List<CMIInteraction> getInteractions() throws FormattedException {

		if( interactions != null )
		{
			return interactions;
		}

		// As with comments, the list is assigned up front and is not reset on failure.
		interactions = new ArrayList<CMIInteraction>();
		String n = "";

		try {

			String time = "";
			String type = "";
			String student_response = "";
			String result = "";
			String latency = "";
			String description = "";
			String weighting = "";
			int nodes = countNodes( "/command/b/c[text()='cmi']/c[text()='interactions']/a/text()" );

			for ( int i = 0; i < nodes; i++ ) {
				n = selectValue( interactionPath( i, "e[text()='id']/v/text()" ) );
				time = selectValue( interactionPath( i, "e[text()='time']/v/text()" ) );
				type = selectValue( interactionPath( i, "e[text()='type']/v/text()" ) );
				student_response = selectValue( interactionPath( i, "e[text()='student_response']/v/text()" ) );
				result = selectValue( interactionPath( i, "e[text()='result']/v/text()" ) );
				latency = selectValue( interactionPath( i, "e[text()='latency']/v/text()" ) );
				description = selectValue( interactionPath( i, "e[text()='text']/v/text()" ) );
				weighting = selectValue( interactionPath( i, "e[text()='weighting']/v/text()" ) );

				// Text is percent-decoded once, then decoded up to two more times while UrlUtil
				// still reports it as URL-encoded; a value without text becomes an empty string.
				if( TextUtil.hasText( description ) )
				{
					description = UrlUtil.decodePercent( description );
					int retryCount = 0;
					while ( UrlUtil.isUrlEncoded( description ) && retryCount < 2 ) {
						description = UrlUtil.decode( description );
						retryCount++;
					}
				}
				else
				{
					description = "";
				}
				// Student responses go through the same decode sequence as the question text.
				if( TextUtil.hasText( student_response ) )
				{
					student_response = UrlUtil.decodePercent( student_response );
					int retryCount = 0;
					while ( UrlUtil.isUrlEncoded( student_response ) && retryCount < 2 ) {
						student_response = UrlUtil.decode( student_response );
						retryCount++;
					}
				}
				else
				{
					student_response = "";
				}
				// Patterns are collected first and decoded in a second pass; empty patterns stay
				// in the list unchanged.
				int nresponses = countNodes( interactionPath( i, "c[text()='correct_responses']/a/text()" ) );
				List<CorrectResponse> correctResponses = new ArrayList<CorrectResponse>();
				for ( int j = 0; j < nresponses; j++ ) {

					String pattern = selectValue( interactionPath( i, j ) );
					CorrectResponse corr = new CorrectResponse();
					corr.setPattern( pattern );
					correctResponses.add( corr );
				}
				for ( int j = 0; j < nresponses; j++ ) {
					CorrectResponse cr = correctResponses.get( j );
					String ptrn = cr.getPattern();
					if( TextUtil.hasText( ptrn ) )
					{
						ptrn = UrlUtil.decodePercent( ptrn );
						int retryCount = 0;
						while ( UrlUtil.isUrlEncoded( ptrn ) && retryCount < 2 ) {
							ptrn = UrlUtil.decode( ptrn );
							retryCount++;
						}
						cr.setPattern( ptrn );
						correctResponses.set( j, cr );
					}
				}
				// The count variable is reused here for the number of objective ids under this
				// interaction.
				List<InteractionObjective> objectiveList = new ArrayList<InteractionObjective>();
				nresponses = countNodes( interactionPath( i, "c[text()='objectives']/a/text()" ) );
				for ( int j = 0; j < nresponses; j++ ) {

					InteractionObjective obj = new InteractionObjective();
					obj.setObjectiveID( selectValue( interactionObjectivePath( i, j ) ) );
					objectiveList.add( obj );

				}
				// Objective ids alone do not keep an entry: at least one scalar value or one
				// correct response must be present. Kept entries are numbered i + 1, as with
				// objectives.
				if( TextUtil.hasText( n )
						|| TextUtil.hasText( time )
						|| TextUtil.hasText( type )
						|| TextUtil.hasText( result )
						|| TextUtil.hasText( latency )
						|| TextUtil.hasText( description )
						|| TextUtil.hasText( weighting )
						|| TextUtil.hasText( student_response )
						|| correctResponses.size() > 0 )
				{
					String ainteractionTypeEnum = null;

					if( TextUtil.hasText( type ) )
					{
						ainteractionTypeEnum = VocabularyMaps.toInteractionType( type );
					}
					BigDecimal weightn = null;
					// A malformed weighting is only printed and leaves the weighting null; the
					// interaction is still kept, unlike a bad score in getObjectives.
					if( TextUtil.hasText( weighting ) )
					{
						try {
							weightn = parseDecimal( weighting );

						}catch ( java.lang.NumberFormatException f ){
							f.printStackTrace();
						}
					}
					CMIInteraction cmiInteraction = new CMIInteraction();
                    cmiInteraction.setInteractionID( n );
                    cmiInteraction.setInteractionNumber( BigInteger.valueOf( i + 1 ) );
                    cmiInteraction.setInteractionType( ainteractionTypeEnum );
                    cmiInteraction.setWeighting( weightn );
                    cmiInteraction.setTime( time );
                    cmiInteraction.setCorrectResponses( correctResponses );
                    cmiInteraction.setStudentResponse( student_response );
                    cmiInteraction.setInteractionObjectives( objectiveList );
                    cmiInteraction.setResultEnum( VocabularyMaps.toResult( result ) );
                    // The result is stored as a mapped vocabulary value and, when it parses as a
                    // number, also as a decimal; a non-numeric or empty result leaves the decimal
                    // unset.
                    try {
                        cmiInteraction.setResultValue( new BigDecimal( result ) );
                    } catch ( Exception ee ) { }
                    // Latency uses the same HH:mm:ss parsing, cast to int milliseconds: 00:00:05
                    // gives 5000, and an empty or unparseable latency gives 0.
                    cmiInteraction.setLatency( (int) parseTime( latency ) );
                    cmiInteraction.setQuestionText( description );
                    interactions.add( cmiInteraction );
				}
			}
		}catch ( Exception e ){
			e.printStackTrace();
			throw new FormattedException( e.getMessage() );
		}
		return interactions;
	}


	@Override
	public CMIPreference getPreference() throws FormattedException {

		if( preference != null )
		{
			return preference;
		}

		try {

			String audio = selectValue( "/command/b/c[text()='cmi']/c[text()='student_preference']/e[text()='audio']/v/text()" );

			String language = selectValue( "/command/b/c[text()='cmi']/c[text()='student_preference']/e[text()='language']/v/text()" );

			String speed = selectValue( "/command/b/c[text()='cmi']/c[text()='student_preference']/e[text()='speed']/v/text()" );

			String txt = selectValue( "/command/b/c[text()='cmi']/c[text()='student_preference']/e[text()='text']/v/text()" );

			// A preference is created only when at least one of the four values has text;
			// otherwise null is returned and nothing is cached, so each call reads the document
			// again.
			if(
					TextUtil.hasText( audio )
					|| TextUtil.hasText( language )
					|| TextUtil.hasText( speed )
					|| TextUtil.hasText( txt )
			){
				preference = new CMIPreference();
                preference.setAudio( parseDecimal( audio ) );
                preference.setLanguage( language );
                preference.setSpeed( parseDecimal( speed ) );
                // Audio and speed are parsed as decimals and text as an integer; a non-numeric
                // value throws and leaves the cache null.
                preference.setText( parseInteger( txt ) );
			}

		}catch ( Exception e ){
			preference = null;
			throw new FormattedException( e.getMessage() );
		}
		return preference;
	}
	/**
	 * Parses an HH:mm:ss duration by prefixing the epoch date and reading it in UTC, so the result
	 * is the duration in milliseconds. Null or empty input returns 0, as does an unparseable value
	 * after its stack trace is printed.
	 */
	private long parseTime( String time ) {

		if( time != null && !time.equals( "" ) )
		{

			SimpleDateFormat fmt = LocalizedDate.createFormatter( "yyyy-MM-dd HH:mm:ss" );
			fmt.setTimeZone( TimeZone.getTimeZone( "UTC" ) );
			try {
				return fmt.parse( "1970-01-01 " + time ).getTime();
			}catch ( ParseException e ){
				e.printStackTrace();
				return 0;
			}

		}else{

			return 0;
		}
	}

	/**
	 * Converts a 0-based index to a 1-based XPath position: index 0 addresses i[1].
	 */
	private String objectivePath( int objectiveIndex, String suffix )
	{
		return "/command/b/c[text()='cmi']/c[text()='objectives']/a" + "/i[" + ( objectiveIndex + 1 ) + "]/" + suffix;
	}

	private String interactionPath( int interactionIndex, String suffix )
	{
		return "/command/b/c[text()='cmi']/c[text()='interactions']/a" + "/i[" + ( interactionIndex + 1 ) + "]/" + suffix;
	}

	/**
	 * Addresses the pattern value of correct response j under interaction i, both 0-based.
	 */
	private String interactionPath( int i, int j )
	{
		return interactionPath( i, "c[text()='correct_responses']/a/i[" + ( j + 1 ) + "]/e/v/text()" );
	}

	/**
	 * Addresses the id value of objective j under interaction i, both 0-based.
	 */
	private String interactionObjectivePath( int i, int j )
	{
		return interactionPath( i, "c[text()='objectives']/a/i[" + ( j + 1 ) + "]/e/v/text()" );
	}

	/**
	 * Delegates to XmlNodes.getChildInt, whose result callers use as the number of entries to
	 * walk.
	 */
	private int countNodes( String path ) throws SAXException
	{
		return XmlNodes.getChildInt( document, path );
	}

	/**
	 * Returns the value of the first matching text node, or an empty string when nothing matches,
	 * so a missing element never yields null.
	 */
	private String selectValue( String xPath ) throws SAXException
	{
		String strToRet = "";
		Node node = XmlNodes.selectNode( document, xPath );
		if( node != null )
		{
			strToRet = node.getNodeValue();
		}
		return strToRet;
	}

	/**
	 * Text-less input gives null rather than zero; other input must parse as a number or
	 * NumberFormatException is thrown, for example for abc.
	 */
	private BigInteger parseInteger( String text )
	{
		return TextUtil.hasText( text ) ? new BigInteger( text ) : null;
	}

	private BigDecimal parseDecimal( String text )
	{
		return TextUtil.hasText( text ) ? new BigDecimal( text ) : null;
	}

}
