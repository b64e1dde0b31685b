// The name under which the staff shop picker imports the app's binding variable ids.
package staffres

typealias BR = com.dorromex.youchelai.BR
