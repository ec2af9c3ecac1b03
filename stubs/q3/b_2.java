// Stand-in for an unidentified library type (R8 name q3.b) that UserProfileCallback only holds and passes on.
package q3;

public class b_2 {
}
