/*
 * Renders a static placeholder heading for every request, using a byte block encoded as UTF-8 once
 * when the class initializes. Each service call builds a page context, forces a session and writes
 * the block through the ByteWriter. Unexpected Throwables go to handlePageException after the
 * writer stack is unwound. Staleness is decided entirely by the StaleChecker for a fixed resource
 * path.
 */
package jsp_servlet._oracle.__46_ade_path._as._ha._powertoolsconsole._ext_jsp;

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
 * Tags are visited child first, so each is cleaned up before the parent that encloses it.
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
o = tmp.getParent();
try 
{ 
// An exception from one release is swallowed, so the remaining parents are still cleaned up.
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
      // Throws ClassCastException if the servlet context does not implement StaleChecker.
      return _staticIsStale(
            (StaleChecker) getServletConfig().getServletContext());
   }

	 public static boolean _staticIsStale(StaleChecker checker)
   {
     if (checker.isResourceStale("/oracle/.ade_path/as/ha/powertoolsconsole/ext_jsp/HAPowerTools.jsp", 1262707790000L, "10.3.3.0", "PST8PDT"))
     {
         return true;
     }
     return false;
    }

	private static boolean encodedBytesOk = true;
	/**
	 * Because intern() makes this a non-constant expression, it is set in declaration order and
	 * must come before block0Bytes, or getBytes would be called with null.
	 */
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
        // The arguments are no error page URL, a session required, an 8192-byte buffer and
        // autoflush on.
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
pageContext.handlePageException(throwable);
} 
} 
}

}
