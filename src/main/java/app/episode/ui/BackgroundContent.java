/*
 * Stores a colour and two click actions; when invoked, it casts the first argument to l1.q_2 and
 * passes the colour, both actions, that value and l1.b_2.u(1) to l6.b_2.d. The second argument is
 * ignored.
 */
package app.episode.ui;

public final class BackgroundContent implements hr.n_2 {
	public final long backgroundColor;
	public final hr.a_2 onPrimaryClick;
	public final hr.a_2 onSecondaryClick;

	public BackgroundContent(long j, hr.a_2 action, hr.a_2 action2, int i) {
		this.backgroundColor = j;
		this.onPrimaryClick = action;
		this.onSecondaryClick = action2;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		l1.q_2 composer = (l1.q_2) obj;
		l6.b_2.d(this.backgroundColor, this.onPrimaryClick, this.onSecondaryClick, composer, l1.b_2.u(1));
		return tq.b0_2.a;
	}
}
