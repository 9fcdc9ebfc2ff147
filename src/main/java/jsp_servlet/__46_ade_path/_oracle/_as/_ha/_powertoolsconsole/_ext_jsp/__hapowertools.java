/*
 * Serves one fixed HTML heading per request, written from UTF-8 bytes built once during class
 * loading. _jspService opens a page context with a session, sets the content type and writes that
 * block. Any failure other than SkipPageException unwinds body writers, releases tags and goes to
 * the page context's handler. _isStale reports staleness by asking a StaleChecker taken from the
 * servlet context.
 */
package jsp_servlet.__46_ade_path._oracle._as._ha._powertoolsconsole._ext_jsp;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.SimpleTag;
import javax.servlet.jsp.tagext.Tag;

import weblogic.jsp.internal.jsp.JspFunctionMapper;
import weblogic.servlet.jsp.ByteWriter;
import weblogic.servlet.jsp.DependencyInjectionHelper;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;

public final class __hapowertools extends JspBase implements StaleIndicator
{
	
	
/**
 * Climbs from t through each parent until it reaches null, calling preDestroy on every tag and
 * release on classic tags; a null t does nothing, and a JspTag that is not a Tag must be a
 * SimpleTag or the cast fails.
 */
private static void releaseTags( PageContext pageContext, JspTag t )
{
Object o = t;
while( o != null )
{
DependencyInjectionHelper.preDestroy( pageContext, o );
if( o instanceof Tag )
{
Tag tmp = (Tag)o;
// The parent is read before release, because release may reset the tag's fields and the climb
// would lose its next link.
o = tmp.getParent();
try 
{ 
tmp.release();
}
catch( Exception e )
{
} 
} else
{
o = ((SimpleTag)o).getParent();
}
}
}

	 public boolean _isStale()
   {
      return _staticIsStale(
            (StaleChecker) getServletConfig().getServletContext());
   }

	 public static boolean _staticIsStale(StaleChecker checker)
   {
     if (checker.isResourceStale("/.ade_path/oracle/as/ha/powertoolsconsole/ext_jsp/HAPowerTools.jsp", 1262707790000L, "10.3.3.0", "PST8PDT"))
     {
         return true;
     }
     return false;
    }

	/**
	 * Its initializer must run before block0Bytes is built; declared later, it would reset to true
	 * a false already set by a failed getBytes.
	 */
	private static boolean encodedBytesOk = true;
	private static final String originalEncoding = "UTF-8".intern();
	private static byte[] getBytes(String block)
	{
		try {
	    return block.getBytes(originalEncoding);
		}
		catch (UnsupportedEncodingException e) {
	    encodedBytesOk = false;
	    return null;
		}
	}

	private static final String block0 = "<h1>Place holder for HA Power Tools</h1>\n";
	private static final byte[] block0Bytes = getBytes(block0);


  private static JspFunctionMapper jspxFnMap = JspFunctionMapper.getInstance();

public void _jspService(HttpServletRequest request, HttpServletResponse response)
	  throws ServletException, IOException
	{
		ServletConfig config = getServletConfig();
        config.getServletContext();
        JspTag activeTag = null;
        Object page = this;
        PageContext pageContext = JspFactory.getDefaultFactory().getPageContext(this, request, response,
            null, true, 8192, true);
 response.setHeader("Content-Type", "text/html; charset=UTF-8");
 JspWriter out = pageContext.getOut();
 ByteWriter bw = (ByteWriter)out;
 bw.setInitCharacterEncoding(originalEncoding, encodedBytesOk);
 JspWriter originalOut = out;
 request.getSession(true);

 try {
{
//--------------- output template data 
bw.write( block0Bytes , block0);
}
} catch ( Throwable throwable) { if (!(throwable instanceof
SkipPageException))
{
while (out !=null && out   != originalOut) out = pageContext.popBody();
releaseTags(pageContext, activeTag);
// SkipPageException skips this branch and ends the page quietly; every other Throwable reaches the
// handler once the writer stack is back at originalOut.
pageContext.handlePageException(throwable);
} 
} 
}

}
