// Stand-in for OkHttpClient under its obfuscated name y6.u_2: the real client.
package y6;

import okhttp3.OkHttpClient;

public class u_2 extends OkHttpClient {
}
