/*
 * Writes a single fixed HTML heading in response to each request and reports whether its page
 * resource is stale. The heading is kept both as a String and as UTF-8 bytes made once at class
 * load, and both go to the ByteWriter. On error, _jspService pops body writers, releases the
 * active tag chain and passes the Throwable to the page context. SkipPageException is the
 * exception, and it just ends output.
 */
package jsp_servlet._oracle._as.__46_ade_path._ha._powertoolsconsole._ext_jsp;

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
// preDestroy runs on every tag in the chain, classic or simple, before any release call.
DependencyInjectionHelper.preDestroy( pageContext, o );
if( o instanceof Tag )
{
Tag tmp = (Tag)o;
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
     // The result is whatever the checker reports for this fixed path and these fixed values;
     // nothing else is consulted.
     if (checker.isResourceStale("/oracle/as/.ade_path/ha/powertoolsconsole/ext_jsp/HAPowerTools.jsp", 1262707790000L, "10.3.3.0", "PST8PDT"))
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
	    // On failure the flag records that no bytes exist, and null is stored for the block.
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
 // The declared charset matches originalEncoding, the encoding used to build block0Bytes.
 response.setHeader("Content-Type", "text/html; charset=UTF-8");
 JspWriter out = pageContext.getOut();
 ByteWriter bw = (ByteWriter)out;
 // Snapshot of the page's own writer, which the catch block uses as the stop point when popping
 // nested body writers.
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
pageContext.handlePageException(throwable);
} 
} 
}

}
