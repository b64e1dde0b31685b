// The name under which the staff commission settings tab imports the app's binding variable ids.
package binding

typealias BR = com.dorromex.youchelai.BR
