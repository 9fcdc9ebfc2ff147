/*
 * Serves a page that writes one fixed HTML heading as UTF-8 and can report whether its source page
 * at a fixed path has gone stale. _jspService sets up a page context with a session and an
 * 8192-byte auto-flushing buffer, then writes the pre-encoded heading through the byte writer. On
 * failure it unwinds nested body writers, releases tags and hands the error to the page context.
 * The byte array and the encoding flag are built once at class load and shared by every request.
 */
package jsp_servlet._oracle._as._ha._powertoolsconsole.__46_ade_path._ext_jsp;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.SimpleTag;
import javax.servlet.jsp.tagext.Tag;

import weblogic.jsp.internal.jsp.JspFunctionMapper;

public final class __hapowertools extends weblogic.servlet.jsp.JspBase implements weblogic.servlet.jsp.StaleIndicator {
  /**
   * Walks from the given tag up through its parents, running preDestroy on each; classic Tag
   * instances are also released, with any release exception ignored. The parent is read before
   * release so the walk can go on. A null tag does nothing.
   */
  private static void _releaseTags(PageContext pageContext, JspTag tag) {
    JspTag parent = tag;
    JspTag parentTmp;
    while (parent != null) {
      weblogic.servlet.jsp.DependencyInjectionHelper.preDestroy(pageContext, parent);
      if (parent instanceof Tag) {
        parentTmp = parent;
        parent = ((Tag) parent).getParent();
        try {
          ((Tag) parentTmp).release();
        } catch (Exception ex) {
        }
      } else {
        parent = ((SimpleTag) parent).getParent();
        continue;
      }
    }
  }

  public boolean _isStale() {
    // The servlet context is cast to a StaleChecker, so a context that does not implement that
    // interface makes this throw ClassCastException.
    return _staticIsStale((weblogic.servlet.jsp.StaleChecker)getServletConfig().getServletContext());
  }

  public static boolean _staticIsStale(weblogic.servlet.jsp.StaleChecker checker) {
    // True only when the checker reports the resource at this path stale against the values passed
    // with it.
    if (checker.isResourceStale("/oracle/as/ha/powertoolsconsole/.ade_path/ext_jsp/HAPowerTools.jsp", 1262707790000L, "10.3.3.0", "PST8PDT")) {
      return true;
    }
    return false;
  }

  /**
   * Must stay declared before _wl_block0Bytes: static fields initialize in order, so _getBytes can
   * set this false after it is set true, while the reverse order would overwrite the false.
   */
  private static boolean _WL_ENCODED_BYTES_OK = true;
  private final static java.lang.String _WL_ORIGINAL_ENCODING = "UTF-8".intern();
  private final static java.lang.String  _wl_block0 ="<h1>Place holder for HA Power Tools</h1>\n" 
;

  private static byte[] _getBytes(String block) {
    try {
      return block.getBytes(_WL_ORIGINAL_ENCODING);
    } catch (UnsupportedEncodingException u) {
      _WL_ENCODED_BYTES_OK = false;
      return null;
    }
  }

  private final static byte[]  _wl_block0Bytes = _getBytes( _wl_block0 );


  private static JspFunctionMapper _jspx_fnmap = JspFunctionMapper.getInstance();
  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException{
    ServletConfig config = getServletConfig();
    ServletContext application =  config.getServletContext(); 
    JspTag _activeTag = null;
    Object page = this;
    JspWriter out = null;
    // Arguments mean no error page URL, a session is needed, an 8192-byte buffer and auto-flush.
    PageContext pageContext = JspFactory.getDefaultFactory().getPageContext(
        this, request, response,
        null, true, 8192, true);
    response.setHeader("Content-Type","text/html; charset=UTF-8");
    out =  pageContext.getOut();
    // The cast lets pre-encoded bytes be written directly; a writer of any other type throws
    // ClassCastException here.
    weblogic.servlet.jsp.ByteWriter bw = (weblogic.servlet.jsp.ByteWriter)out;
    bw.setInitCharacterEncoding(_WL_ORIGINAL_ENCODING, _WL_ENCODED_BYTES_OK);
    // Kept so the error path can pop pushed body writers back down to this one.
    JspWriter _originalOut = out;
    HttpSession session = request.getSession(true);

    try {

      /* Begin html */
      bw.write(_wl_block0Bytes, _wl_block0);
    } catch( Throwable __ee ) { 
      // SkipPageException ends the page quietly; any other throwable goes through cleanup and then
      // handlePageException.
      if(__ee instanceof SkipPageException)
        ; 

      else {
        while (out != null && out != _originalOut) 
          out = pageContext.popBody();
        _releaseTags(pageContext, _activeTag);
        pageContext.handlePageException( __ee );
      }
    }
  }
}
