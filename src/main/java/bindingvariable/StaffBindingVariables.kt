// The name under which the staff list tab imports the app's binding variable ids.
package bindingvariable

typealias BR = com.dorromex.youchelai.BR
