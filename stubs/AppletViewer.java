// Stand-in for the browser's applet host, which no registry here serves for this JDK. It creates
// the named applet, hands it the name=value parameters, shows its showStatus text in a status line
// and runs it in a window: java -cp target/classes AppletViewer rl_demo R=10 L=0.5 C=0.001 E=10 tkonc=0.5

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AppletViewer implements AppletStub, AppletContext {
	final Map<String, String> parameters = new HashMap<>();
	final Label status = new Label(" ");
	Applet applet;
	Frame frame;

	public static void main(String[] args) throws Exception {
		start(args);
	}

	/** Starts args[0] with the name=value pairs that follow it, as main does. */
	public static AppletViewer start(String... args) throws Exception {
		AppletViewer host = new AppletViewer();
		for (int i = 1; i < args.length; i++) {
			String[] pair = args[i].split("=", 2);
			host.parameters.put(pair[0], pair[1]);
		}
		host.applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		host.applet.setStub(host);
		host.frame = new Frame(args[0]);
		host.frame.add("Center", host.applet);
		host.frame.add("South", host.status);
		host.frame.setSize(760, 600);
		host.frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				host.applet.stop();
				host.applet.destroy();
				System.exit(0);
			}
		});
		host.applet.init();
		host.applet.start();
		host.frame.setVisible(true);
		return host;
	}

	// AppletStub
	public String getParameter(String name) {
		return parameters.get(name);
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void showStatus(String text) {
		status.setText(text);
	}

	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		return null;
	}

	public URL getCodeBase() {
		return null;
	}

	public void appletResize(int width, int height) {
	}

	// the rest of AppletContext: empty answers
	public AudioClip getAudioClip(URL url) {
		return null;
	}

	public Image getImage(URL url) {
		return null;
	}

	public Applet getApplet(String name) {
		return null;
	}

	public Enumeration<Applet> getApplets() {
		return Collections.emptyEnumeration();
	}

	public void showDocument(URL url) {
	}

	public void showDocument(URL url, String target) {
	}

	public void setStream(String key, InputStream stream) {
	}

	public InputStream getStream(String key) {
		return null;
	}

	public Iterator<String> getStreamKeys() {
		return Collections.emptyIterator();
	}
}
