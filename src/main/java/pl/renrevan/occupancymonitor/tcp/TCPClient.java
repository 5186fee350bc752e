/*
 * Performs one request and response exchange with the server over a plain TCP socket, all inside
 * the constructor on the calling thread. runSocket connects with the timeout from
 * Utils.getTimeOut(), writes the message wrapped in "\n" and "\r", then reads lines until the
 * server closes the stream, passing each non-empty line to the OnMessageReceived listener.
 * Failures after the connection is made show a network toast only for login, logout and islist
 * messages. Failures while setting up the socket show it only for other messages. Both kinds set
 * Utils.tcpRunSocketMethodFinishedFromException, and no toast appears while
 * Utils.settingsDisplayed is true.
 */
package pl.renrevan.occupancymonitor.tcp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

import pl.renrevan.occupancymonitor.R;
import pl.renrevan.occupancymonitor.helpers.DisplayToast;
import pl.renrevan.occupancymonitor.utils.Utils;

public class TCPClient {

    private String messageToServer ="";
    Context context;
    BufferedReader reader;
    PrintWriter writer;
    private String rogerCloudServerIP = "";
    private String rogerCloudServerPort = "";
    public OnMessageReceived mMessageListener = null;
    OutputStream out = null;

    /**
     * Because runSocket runs here, construction does not return until the whole exchange has
     * finished.
     */
    public TCPClient(OnMessageReceived listener, String rogerCloudServerIP, String rogerCloudServerPort, String messageToServer, Context context) {

        mMessageListener = listener;
        this.messageToServer = messageToServer;
        this.rogerCloudServerIP = rogerCloudServerIP;
        this.rogerCloudServerPort = rogerCloudServerPort;
        this.context = context;

        runSocket();

    }

    /**
     * Does nothing until runSocket has created the writer. The explicit flush is needed because
     * PrintWriter auto-flush applies only to println, printf and format, not to write.
     */
    public void sendMessage(String message) {

        if (writer != null) {
            writer.write(message);
            writer.flush();
        }
    }

    public void runSocket() {
        try {
            Socket socket = new Socket();
            // A port that is empty or not numeric makes parseInt throw, and the outer catch
            // handles it. The timeout bounds only the connect; no read timeout is set here.
            socket.connect(new InetSocketAddress(rogerCloudServerIP, Integer.parseInt(rogerCloudServerPort)), Utils.getTimeOut());
            Log.e("TCP Client", "C: Connecting...");
            try {
                out = socket.getOutputStream();

                writer = new PrintWriter(out, true);
                //to message add at the beginning and ending special characters
                String newLineCharacter = "\n";
                String returnCharacter = "\r";
                // For example, "raf=iamalive&ratk=T&" is sent as "\nraf=iamalive&ratk=T&\r".
                String messageToSend = newLineCharacter + messageToServer + returnCharacter;
                sendMessage(messageToSend);
                Log.e("TCP Client", "C: Sent.");
                Log.e("TCP Client", "C: Done.");
                reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                //in this while the client listens for the messages sent by the server
                while (true) {
                    String serverMessage = reader.readLine();

                    if(serverMessage!=null) {
                        if(!serverMessage.equals("")) {
                            //pass the message to the listener
                            mMessageListener.messageReceived(serverMessage);
                        }
                    }
                    else{
                        break;
                    }
                }//end of while

            } catch (Exception e1) {
                Log.e("TCP", "S: Error" + (Utils.settingsDisplayed) + ", " + messageToServer.contains("logout"));
                // This catch covers errors after the connection is made, so it reports only for
                // the login, logout and islist requests.
                if (!Utils.settingsDisplayed) {
                    if (messageToServer.contains("logout") || messageToServer.contains("islist") || messageToServer.contains("login") ) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new DisplayToast(context, context.getApplicationContext().getResources().getString(R.string.networkOrTimeoutProblemOccurred)));
                    }
                }
                Utils.tcpRunSocketMethodFinishedFromException = true;
            } finally {
                // If close itself throws, the exception reaches the outer catch and is reported as
                // a connection error.
                socket.close();
            }

        } catch (Exception e) {
            Log.e("TCP", "C: Error: " + Utils.settingsDisplayed + ", " + messageToServer);
            if (!Utils.settingsDisplayed) {
                // This is the reverse of the inner catch's test, so a setup failure is toasted
                // only for requests other than login, logout and islist.
                if (!messageToServer.contains("logout") && !messageToServer.contains("islist") && !messageToServer.contains("login")) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new DisplayToast(context, context.getApplicationContext().getResources().getString(R.string.networkOrTimeoutProblemOccurred)));
                }
            }
            Utils.tcpRunSocketMethodFinishedFromException = true;
        }
    }

    //Callback for non-empty lines received from the server
    public interface OnMessageReceived {
        void messageReceived(String message);
    }
}
