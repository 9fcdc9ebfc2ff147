/*
 * Answers each request with a constant placeholder heading and lets the container check whether
 * the page is stale. Class initialization encodes the heading to UTF-8 and records in
 * encodedBytesOk whether that worked. _jspService then passes that flag to the writer and writes
 * the block. A per-request page context with a session holds the writer stack that the error path
 * unwinds before it releases tags and delegates the Throwable.
 */
package jsp_servlet._oracle._as._ha.__46_ade_path._powertoolsconsole._ext_jsp;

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
	
	
private static void releaseTags( PageContext pageContext, JspTag t )
{
Object o = t;
while( o != null )
{
DependencyInjectionHelper.preDestroy( pageContext, o );
if( o instanceof Tag )
{
Tag tmp = (Tag)o;
// Reading getParent first matters: release may clear the tag, and the next step needs its parent.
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
// Any JspTag that is not a Tag is cast to SimpleTag, and any other kind would throw
// ClassCastException.
o = ((SimpleTag)o).getParent();
}
}
}

	 public boolean _isStale()
   {
      // Instance entry point that reaches the static check through the servlet context, which must
      // implement StaleChecker.
      return _staticIsStale(
            (StaleChecker) getServletConfig().getServletContext());
   }

	 public static boolean _staticIsStale(StaleChecker checker)
   {
     if (checker.isResourceStale("/oracle/as/ha/.ade_path/powertoolsconsole/ext_jsp/HAPowerTools.jsp", 1262707790000L, "10.3.3.0", "PST8PDT"))
     {
         return true;
     }
     return false;
    }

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
 // Assumes the page's JspWriter is a ByteWriter so the encoded bytes can be written, and otherwise
 // the cast fails.
 ByteWriter bw = (ByteWriter)out;
 bw.setInitCharacterEncoding(originalEncoding, encodedBytesOk);
 JspWriter originalOut = out;
 // With true, getSession creates a session when the request has none.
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
pageContext.handlePageException(throwable);
} 
} 
}

}
